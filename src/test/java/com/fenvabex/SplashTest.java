package com.fenvabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.vivo.VIVOSplashActivity;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.game.GameActivity;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import wj.utils.PrivacyPageActivity;

public class SplashTest extends GameTestBase {
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int OK = PackageManager.PERMISSION_GRANTED;
    private static final int NO = PackageManager.PERMISSION_DENIED;

    private static VIVOSplashActivity splash() {
        return Robolectric.buildActivity(VIVOSplashActivity.class).setup().get();
    }

    private static void assertGameStarted(VIVOSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchKeepsExtrasAsksPermissionsAndGrantShowsSdkSplash() {
        Intent launch = new Intent().putExtra("fromPackage", "com.vivo.game");
        Robolectric.buildActivity(PrivacyPageActivity.class, launch).setup();
        assertEquals("com.vivo.game", PrivacyPageActivity.getIntentExtras().getString("fromPackage"));

        VIVOSplashActivity splash = splash();
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);

        splash.onRequestPermissionsResult(1, PERMS, new int[] {OK, OK, OK, OK});
        idleFor(200);
        assertEquals(2, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void failedSdkSplashFallsBackToNativeSplashThenGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        VIVOSplashActivity splash = splash();
        idleFor(100);
        SplashAdListener sdk = ReflectionHelpers.getField(splash, "sdkSplash");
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
    public void disabledSplashGoesStraightToGameWithoutAsking() {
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
        for (boolean rationale : new boolean[] {false, true}) {
            shadowOf(pm).setShouldShowRequestPermissionRationale(PERMS[3], rationale);
            VIVOSplashActivity splash = splash();
            PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
            deny(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            if (rationale) {
                assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
            } else {
                Intent settings = shadowOf(splash).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            }
            assertFalse(splash.isFinishing());
            deny(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertTrue(splash.isFinishing());
        }
    }

    private static AlertDialog deny(VIVOSplashActivity splash) {
        shadowOf(splash).clearNextStartedActivities();
        splash.onRequestPermissionsResult(1, PERMS, new int[] {OK, OK, OK, NO});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
