// Stand-in for the VIVO payment SDK wrapper: no store here, so every order answers unpaid
// (onPayError -1) later on the main looper, unless a test called payNextOrder() first; exit is
// always confirmed.
package com.fenvabex.libiap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvabex.utils.LogUtils;

public class VivoIAPImplement {
    private static PayCallback sOrderResult;
    private static boolean sPayNext;
    private static int sTransactionNo;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Test hook: the next getOrder succeeds.
     */
    public static void payNextOrder() {
        sPayNext = true;
    }

    /**
     * Test hook: the callback registerOrderResult kept (purchases finished outside an order call).
     */
    public static PayCallback getOrderResultCallback() {
        return sOrderResult;
    }

    public void init(Context context) {
        LogUtils.I("iap init");
    }

    public void registerOrderResult(PayCallback callback) {
        sOrderResult = callback;
    }

    public void getOrder(Activity activity, final String orderId, final PayCallback callback) {
        final boolean paid = sPayNext;
        sPayNext = false;
        LogUtils.I("iap order " + orderId + (paid ? " paid" : " unpaid"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPaySuccess(orderId, "T" + (++sTransactionNo));
                } else {
                    callback.onPayError(-1, "unpaid (stand-in)");
                }
            }
        });
    }

    public void exit(Activity activity, final IExitCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onExit();
            }
        });
    }
}
