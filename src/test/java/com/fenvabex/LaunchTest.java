/*
 * Runs the launch path the manifest defines. The application is a VIVOApplication that has logged
 * the ad SDK init with APPID exactly once. The launch intent opens PrivacyPageActivity, which
 * starts VIVOSplashActivity. With the four permissions granted, the splash shows a second content
 * view, drops it within about 3000 ms, starts GameActivity and finishes. The game then logs an
 * interstitial fetch and answers "1" to message 152, where a start without the fromPackage extra
 * answers "0" in QueryAndMailTest.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenvabex.ads.vivo.VIVOIds;
import com.fenvabex.ads.vivo.VIVOSplashActivity;
import com.fenvabex.game.GameActivity;
import com.fenvabex.libconfig.VIVOApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import wj.utils.PrivacyPageActivity;
import wj.utils.WJUtils;

/**
 * The start, as Android runs it from the manifest.
 */
public class LaunchTest extends GameTestBase {

    @Test
    public void launcherLeadsThroughTheSplashIntoTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VIVOApplication);
        assertEquals(1, logs("VivoAdManager init " + VIVOIds.APPID).size());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The fromPackage extra is the only difference from a plain start. PrivacyPageActivity
        // keeps its extras, as SplashTest reads back through getIntentExtras.
        launch.putExtra("fromPackage", "com.vivo.game");
        PrivacyPageActivity privacy = Robolectric.buildActivity(PrivacyPageActivity.class, launch).setup().get();
        Intent toSplash = shadowOf(privacy).getNextStartedActivity();
        assertEquals(VIVOSplashActivity.class.getName(), toSplash.getComponent().getClassName());

        // Granting on the application before the splash is built lets it reach the SDK splash
        // without a permission result being delivered, as in SplashTest's grantedSplash.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VIVOSplashActivity splash = Robolectric.buildActivity(VIVOSplashActivity.class, toSplash).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        idleFor(200);
        // The two children are the activity's own content and the splash ad view. After 3000 ms
        // more only the first is left, and the game has been started.
        assertEquals(2, content.getChildCount());
        idleFor(3000);
        assertEquals(1, content.getChildCount());
        Intent toGame = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), toGame.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(GameActivity.class, toGame).setup();
        idle();
        assertTrue(logs("track get interstitial").size() > 0);
        assertEquals("1", WJUtils.call_java_ret_string(152, null));
    }
}
