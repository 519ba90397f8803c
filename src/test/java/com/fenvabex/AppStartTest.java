/*
 * Robolectric tests of application start: the SDK and purchase initialisation are each logged
 * once, a purchase delivered before any game screen is queued in IapHelper.iapCodes, and the
 * reward video activity stays immersive.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.fenvabex.ads.vivo.VIVOIds;
import com.fenvabex.libconfig.IapHelper;
import com.fenvabex.libiap.VivoIAPImplement;
import com.vivo.mobilead.video.RewardVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import wj.utils.PrivacyPageActivity;

public class AppStartTest extends GameTestBase {
    /**
     * The three flags are compared under a mask, so extra visibility bits do not matter.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    @Test
    public void appStartInitialisesSdksAndQueuesEarlyPurchases() {
        // Robolectric creates the application before each test, so these start-up log lines
        // already exist.
        assertEquals(1, logs("VivoAdManager init " + VIVOIds.APPID).size());
        assertEquals(1, logs("iap init").size());

        ReflectionHelpers.setStaticField(VivoIAPImplement.class, "sOrderResult", null);
        // Two seconds of main-looper time let the delayed start-up work run before the purchase
        // arrives.
        idleFor(2000);
        VivoIAPImplement.getOrderResultCallback().onPaySuccess("gem_pack", "T9");
        assertEquals(1, IapHelper.iapCodes.size());
        Pair<String, String> code = IapHelper.iapCodes.get(0);
        assertEquals("gem_pack", code.first);
        assertEquals("T9", code.second);
    }

    @Test
    public void rewardVideoActivityIsImmersiveOnCreateAndResume() {
        ActivityController<RewardVideoActivity> video =
                Robolectric.buildActivity(RewardVideoActivity.class).create();
        View decor = video.get().getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        // Clearing the flags shows that resume sets them again, not only create.
        decor.setSystemUiVisibility(0);
        video.start().resume();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        Activity other = Robolectric.buildActivity(PrivacyPageActivity.class).setup().get();
        // Another activity keeps zero, so the flags apply per activity, not app-wide.
        assertEquals(0, other.getWindow().getDecorView().getSystemUiVisibility());
    }
}
