/*
 * Drives in-app purchases through WJUtils messages against VivoIAPImplement. That class posts an
 * unpaid answer to the main looper for every order unless payNextOrder() was called, so each test
 * idles before asserting. Results are read from the latest alert's title, the latest toast, and
 * log lines starting with "track payment", "iap order" or "call_cpp_back". @Before starts the game
 * and clears the logs, so only this test's lines are counted.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fenvabex.libiap.PayCallback;
import com.fenvabex.libiap.VivoIAPImplement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wj.utils.WJUtils;

public class PurchaseTest extends GameTestBase {

    @Before
    public void start() {
        startGame();
        clearLogs();
    }

    private static String latestAlertTitle() {
        // Gives null when no alert has been shown yet, otherwise the title of the most recent one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void unpaidOrderAlertsAndTracksTheFailure() {
        // Without payNextOrder the order fails: a failure alert, one payment_failed event with
        // reason unknow followed by the error text, and no callback to the engine.
        WJUtils.call_java(WJUtils.MSG_IAP, "gem1");
        idle();
        assertEquals("购买失败", latestAlertTitle());
        assertEquals(Arrays.asList("track payment_failed vivo,unknow,unpaid (stand-in)"), logs("track payment"));
        assertTrue(logs("call_cpp_back").isEmpty());
    }

    @Test
    public void secondOrderWhilePendingOnlyToasts() {
        WJUtils.call_java(WJUtils.MSG_IAP, "gem1");
        // The second order comes before the first one's posted answer has run, so it only toasts:
        // a single "iap order" line is logged.
        WJUtils.call_java(WJUtils.MSG_IAP, "gem2");
        idle();
        assertEquals("支付中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("iap order").size());
    }

    @Test
    public void paidOrderIsGrantedToTheEngine() {
        // payNextOrder affects only the next getOrder. The success line is checked only by its
        // start "vivo,gem1,T" and its end ",cn", since the transaction number counts up in a
        // static across tests.
        VivoIAPImplement.payNextOrder();
        WJUtils.call_java(WJUtils.MSG_IAP, "gem1");
        idle();
        assertEquals("购买成功", latestAlertTitle());
        assertEquals(Arrays.asList("call_cpp_back type=0 param=gem1 what=" + WJUtils.CPP_IAP_SUCCESS),
                logs("call_cpp_back"));
        assertEquals(1, logs("track payment").size());
        assertTrue(logs("track payment_success vivo,gem1,T").get(0).endsWith(",cn"));
        // The order is over: the next one is placed again.
        WJUtils.call_java(WJUtils.MSG_IAP, "gem2");
        idle();
        assertEquals(2, logs("iap order").size());
    }

    @Test
    public void cancelAndErrorCodesAreTrackedWithTheirReasons() {
        // The WJUtils instance is itself the PayCallback, so results are fed in without any order.
        // Cancel tracks an empty reason, -5 gives order_check_error, -4 and -3 give param_error,
        // and -2 gives unknow, each followed by the message.
        PayCallback bridge = (PayCallback) WJUtils.getInstance();
        bridge.onPayCancle();
        bridge.onPayError(-5, "m5");
        bridge.onPayError(-4, "m4");
        bridge.onPayError(-3, "m3");
        bridge.onPayError(-2, "m2");
        assertEquals(Arrays.asList("track payment_cancel vivo,",
                "track payment_failed vivo,order_check_error,m5",
                "track payment_failed vivo,param_error,m4",
                "track payment_failed vivo,param_error,m3",
                "track payment_failed vivo,unknow,m2"), logs("track payment"));
    }

    @Test
    public void exitGoesThroughThePaymentSdkAndFinishesTheGame() {
        // game.isFinishing() is asserted only after idle(), so it also covers an exit whose
        // callback runs later on the looper.
        WJUtils.call_java(WJUtils.MSG_EXIT, null);
        idle();
        assertTrue(game.isFinishing());
    }
}
