/*
 * Exercises VIVOSplashActivity. It requests four permissions with request code 1, shows the SDK
 * splash as a second content view once they are granted, and starts GameActivity while finishing
 * itself when done. A denial shows a dialog. Its positive button asks again, at once when a
 * rationale is due and after the app settings screen otherwise; its negative button finishes the
 * activity. A no-fill from the SDK splash, reached through the sdkSplash field, falls back to a
 * native splash that leads to the game on its timer or on its skip button. A disabled ad config
 * skips both the permissions and the splash.
 */
package com.fenvabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.vivo.VIVOSplashActivity;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.game.GameActivity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import wj.utils.PrivacyPageActivity;

public class SplashTest extends GameTestBase {
    /**
     * The order matters: assertArrayEquals compares this array with the requested one, and the
     * result arrays below line up with it by index, so NO at index 3 is the storage permission.
     */
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int OK = PackageManager.PERMISSION_GRANTED;
    private static final int NO = PackageManager.PERMISSION_DENIED;

    private static VIVOSplashActivity splash() {
        // Nothing is granted beforehand, so unless ads are disabled the activity waits at its
        // permission request.
        return Robolectric.buildActivity(VIVOSplashActivity.class).setup().get();
    }

    /** Starts the splash with every permission granted, up to the SDK splash being created. */
    private static ActivityController<VIVOSplashActivity> grantedSplash() {
        // Granting on the application before building means no permission result has to be
        // delivered. The 100 ms idle runs before the caller reads sdkSplash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        ActivityController<VIVOSplashActivity> controller =
                Robolectric.buildActivity(VIVOSplashActivity.class).setup();
        idleFor(100);
        return controller;
    }

    /** Counts the given event of the ad from now on. */
    private static int[] count(BaseAdsImp ad, EventEnum counted) {
        // A one-element array lets the lambda increment a value the caller reads later as
        // count[0].
        final int[] count = {0};
        ad.addAdEventListener((caller, event) -> count[0] += event == counted ? 1 : 0);
        return count;
    }

    private static int contentViews(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    private static void assertGameStarted(VIVOSplashActivity splash) {
        // Takes the next entry from the shadow's started-activity queue, so a second call in the
        // same test would see the following one.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchKeepsExtrasAsksPermissionsAndGrantShowsSdkSplash() {
        // A bare intent carrying fromPackage. After the privacy page has run, getIntentExtras
        // still gives that extra.
        Intent launch = new Intent().putExtra("fromPackage", "com.vivo.game");
        Robolectric.buildActivity(PrivacyPageActivity.class, launch).setup();
        assertEquals("com.vivo.game", PrivacyPageActivity.getIntentExtras().getString("fromPackage"));

        VIVOSplashActivity splash = splash();
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Request code 1 is also the code the tests pass back in onRequestPermissionsResult.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);

        // Granting all four through the result, rather than beforehand, also leads to the SDK
        // splash: two content views.
        splash.onRequestPermissionsResult(1, PERMS, new int[] {OK, OK, OK, OK});
        idleFor(200);
        assertEquals(2, contentViews(splash));
    }

    @Test
    public void splashStartsOnlyWithEveryPermissionButTheSystemDeniedStorage() {
        VIVOSplashActivity splash = splash();
        // Denying storage alone still starts the splash. Denying coarse location, at index 0,
        // shows a dialog and leaves only the activity's own content view.
        splash.onRequestPermissionsResult(1, PERMS, new int[] {OK, OK, OK, NO});
        idleFor(200);
        assertEquals(2, contentViews(splash));

        splash = splash();
        splash.onRequestPermissionsResult(1, PERMS, new int[] {NO, OK, OK, OK});
        idleFor(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, contentViews(splash));
    }

    @Test
    public void clickedSdkSplashClosesOnceWhenTheSplashComesBack() {
        ActivityController<VIVOSplashActivity> controller = grantedSplash();
        // sdkSplash is a private field read by reflection. The same object is used as a BaseAdsImp
        // for its events and, cast, as a SplashAdListener for the SDK callbacks.
        BaseAdsImp sdk = ReflectionHelpers.getField(controller.get(), "sdkSplash");
        int[] closes = count(sdk, EventEnum.CLOSE);
        ((SplashAdListener) sdk).onADClicked();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, closes[0]);
        assertGameStarted(controller.get());
    }

    @Test
    public void failedSdkSplashFallsBackToNativeSplashThenGame() {
        VIVOSplashActivity splash = grantedSplash().get();
        SplashAdListener sdk = ReflectionHelpers.getField(splash, "sdkSplash");
        // No ad from the SDK splash puts one visible native splash in the view frame and starts
        // nothing yet. The game starts only after 5500 ms.
        sdk.onNoAD(new AdError(40218, "no ad"));
        idle();
        ViewGroup layer = AdUtils.getActivityViewFrame(splash);
        assertEquals(1, layer.getChildCount());
        assertTrue(layer.getChildAt(0).isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(5500);
        assertGameStarted(splash);
    }

    @Test
    public void skippedNativeSplashRaisesNoExposureErrorAfterItIsGone() {
        ActivityController<VIVOSplashActivity> controller = grantedSplash();
        SplashAdListener sdk = ReflectionHelpers.getField(controller.get(), "sdkSplash");
        sdk.onNoAD(new AdError(40218, "no ad"));
        idleFor(1000);
        ArrayList<View> skip = new ArrayList<>();
        // The skip button is found by its text. Its click listener's this$0 field is the enclosing
        // native splash instance, which is how the test reaches that ad to count its events.
        AdUtils.getActivityViewFrame(controller.get()).findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        BaseAdsImp nativeSplash = ReflectionHelpers.getField(
                shadowOf(skip.get(0)).getOnClickListener(), "this$0");
        int[] errors = count(nativeSplash, EventEnum.EXPOSURE_ERROR);
        skip.get(0).performClick();
        assertGameStarted(controller.get());
        // The activity is destroyed and then 5000 ms are idled, giving any pending exposure check
        // time to run after the view is gone. None of them may report EXPOSURE_ERROR.
        controller.pause().stop().destroy();
        idleFor(5000);
        assertEquals(0, errors[0]);
    }

    @Test
    public void disabledSplashGoesStraightToGameWithoutAsking() {
        // ifAdOpen false is set on the default param before splash() builds the activity. The
        // activity then requests no permission and starts the game at once.
        AdParamInfo.SDKManageInfo sdk = new AdParamInfo.SDKManageInfo();
        sdk.setIfAdOpen(false);
        AdParamInfo param = new AdParamInfo();
        param.setSdkManageInfo(sdk);
        AdManager.get().setDefaultParam(param);
        VIVOSplashActivity splash = splash();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertGameStarted(splash);
    }

    @Test
    public void deniedPermissionOpensSettingsOrRationaleDialogWhoseCancelFinishes() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both branches run in one test. Without a rationale, the positive button opens the app
        // settings screen; with one, it asks again at once. In both, the negative button of the
        // next denial finishes the activity.
        for (boolean rationale : new boolean[] {false, true}) {
            shadowOf(pm).setShouldShowRequestPermissionRationale(PERMS[0], rationale);
            VIVOSplashActivity splash = splash();
            PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
            deny(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            if (rationale) {
                // assertNotSame shows that a new request object was made, so the permissions were
                // asked again.
                assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
            } else {
                Intent settings = shadowOf(splash).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                // Coming back from settings, even with RESULT_CANCELED, makes the activity ask
                // again.
                shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
                assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
            }
            // The positive path must leave the activity running. The second deny brings the dialog
            // back, and its negative button is what finishes the activity.
            assertFalse(splash.isFinishing());
            deny(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertTrue(splash.isFinishing());
        }
    }

    private static AlertDialog deny(VIVOSplashActivity splash) {
        // Started activities are cleared first, so the settings intent read after the click comes
        // from this deny. Denying index 0 brings the dialog, which is returned for the caller to
        // click.
        shadowOf(splash).clearNextStartedActivities();
        splash.onRequestPermissionsResult(1, PERMS, new int[] {NO, OK, OK, OK});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
