/*
 * Launch activity that shows a splash ad before moving on to the next screen through IntentUtils.
 * With splash ads disabled it moves on at once; otherwise it asks for four permissions and, once
 * they pass, builds the splash rules and picks a path from their priority. The SDK path shows
 * VIVOGenSplashAd and falls back to VIVONativeSplashAd if that fails to load or to appear; each
 * close, failure or exposure error of the native splash leads to the next screen. Denied
 * permissions lead to dialogs that request again, open the app settings page, or finish the
 * activity.
 */
package com.fenvabex.ads.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.manager.SplashRulesBean;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.utils.IntentUtils;
import com.fenvabex.libraryvivounit.R;
import com.fenvabex.statistics.FenvabexTracking;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.LogUtils;

import wj.utils.PrivacyPageActivity;

public class VIVOSplashActivity extends Activity {
    /**
     * Priority values matched against getSplashPriority() in createSplash.
     */
    private static final String SDK = "SDK";
    private static final String NATIVE = "NATIVE";
    /**
     * Request code for the app settings screen; onActivityResult checks the permissions again when
     * it returns.
     */
    private static final int NOT_NOTICE = 2;
    /**
     * Order matters: onRequestPermissionsResult starts the splash only on reaching the last index
     * of this array with no denial before it.
     */
    private static final String[] VIVO_PERMISSIONS = new String[] {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Kept only for the SDK splash, so onResume can forward to it; the native splash is not
     * stored.
     */
    private BaseAdsImp sdkSplash;
    private AlertDialog mDialog;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideNavigation(getWindow());

        // An empty FrameLayout filling the window serves as the content view.
        FrameLayout layout=new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // When splash ads are disabled, no permission is requested and the next screen opens
        // directly.
        if(AdManager.get().isEnableSplashAd()){
            requetPermission();
        }else{
            LogUtils.D("splash ad unenable.");
            toGameActivity();
        }
    }

    private void hideNavigation(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lays content out behind the system bars and hides the navigation bar; the sticky
                // immersive flag lets a swipe show the bars briefly before they hide again.
                // Nothing is set below KitKat.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    private boolean isStartFromGameCenter() {
        // Reads the extras held by PrivacyPageActivity; returns true only when the fromPackage
        // extra is non-empty and equals the game center package name.
        Bundle bundle = PrivacyPageActivity.getIntentExtras();
        if (bundle != null) {
            String fromPackage = bundle.getString("fromPackage");
            LogUtils.D(" from gamecenter  intent is not null:" + fromPackage);
            if (!TextUtils.isEmpty(fromPackage) && fromPackage.equals("com.vivo.game")) {
                return true;
            }
        }
        return false;
    }

    private void requetPermission(){
        // If any of the four permissions is missing, all four are requested together with code 1
        // and the flow continues in onRequestPermissionsResult; otherwise the splash starts right
        // away.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, VIVO_PERMISSIONS, 1);
            LogUtils.D("requetPermission...");
        }else{
            createSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // createSplash runs at the last index of VIVO_PERMISSIONS when every entry is granted;
            // each denied entry opens its own dialog. From Android 13 the system denies the
            // storage permission without asking, so there it counts as granted.
            boolean granted = true;
            for (int i=0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))) {
                    // Example: on Android 13 with both location permissions and phone state
                    // granted and storage denied, every entry passes and i reaches 3 with granted
                    // still true, so the splash starts once. A denial at index 0 sets granted to
                    // false, so later granted entries never start it.
                    if(i == VIVO_PERMISSIONS.length-1 && granted){
                        createSplash();
                    }
                } else {
                    granted = false;
                    // The rationale flag picks the dialog: false uses mDialog, whose button opens
                    // the app settings page under NOT_NOTICE; true uses alertDialog, whose button
                    // repeats the request with code 1. Cancel in either one finishes the activity
                    // without moving on.
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!shouldShowRequestPermissionRationale) {
                        //用户选择不再询问，引导到设置页授权
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.permission_rationale_title)
                                .setMessage(R.string.dialog_rationale_setting_msg)
                                .setPositiveButton(R.string.game_api_go_to_setting, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivityForResult(intent, NOT_NOTICE);
                                    }
                                }).setNegativeButton(R.string.cancel_button_text, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        mDialog = builder.create();
                        // Touching outside cannot dismiss it, so the user has to choose between
                        // the settings page and finishing.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.permission_rationale_title)
                                .setMessage(R.string.dialog_rationale_setting_msg)
                                .setPositiveButton(R.string.game_api_go_to_setting, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (alertDialog != null && alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                        //再次授权
                                        ActivityCompat.requestPermissions(VIVOSplashActivity.this, VIVO_PERMISSIONS, 1);
                                    }
                                }).
                                setNegativeButton(R.string.cancel_button_text, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            }
        }
    }

    ///创建开屏
    private void createSplash() {
        // The defaults set here are a 5 second countdown and SDK priority; the priority actually
        // used is read back from AdManager's current rules.
        SplashRulesBean splashRules = new SplashRulesBean();
        splashRules.setSplashCountdown(5);
        splashRules.setSplashPriority(SDK);
        AdManager.get().setDefaultSplashRules(splashRules);

        String splashPriority = AdManager.get().getSplashRules().getSplashPriority();
        switch (splashPriority) {
            case SDK:
                // The SDK splash is created 100 ms later, on a handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createAndShowSdkSplash();
                    }
                },100);
                break;
            case NATIVE:
                // The native path applies the configured screen orientation before building the
                // ad.
                setRequestedOrientation(BuildConfigUtils.getScreenOrientation());
                createAndShowNativeSplash();
                break;
            default:
                // Any other priority skips the ad and goes straight to the next screen.
                IntentUtils.getInstance().jumpSplashNextAct(this);
                break;
        }
    }

    private void createAndShowSdkSplash() {
        sdkSplash = new VIVOGenSplashAd(this);
        sdkSplash.setPosId(VIVOIds.GEN_SPLASH);
        sdkSplash.addAdEventListener(new IEventListener() {
            @Override
            public void onEvent(IBehavior caller, EventEnum event) {
                // Failure to load or to appear switches to the native splash; only CLOSE leads to
                // the next screen here, and the native fallback's own listener handles its events.
                if (event == EventEnum.LOAD_FAILED || event == EventEnum.EXPOSURE_ERROR) {
                    createAndShowNativeSplash();
                }
                if (event == EventEnum.CLOSE) {
                    toGameActivity();
                }
            }
        });
        sdkSplash.onCreate();
    }

    private void toGameActivity(){
        IntentUtils.getInstance().jumpSplashNextAct(this);
    }

    private void createAndShowNativeSplash() {
        VIVONativeSplashAd splash = new VIVONativeSplashAd(this);
        splash.setPosId(VIVOIds.NAT_SPLASH);
        splash.addAdEventListener(new IEventListener() {
            @Override
            public void onEvent(IBehavior caller, EventEnum event) {
                if (event == EventEnum.EXPOSURE_ERROR) {
                    toGameActivity();
                } else if (event == EventEnum.LOAD_FAILED) {
                    toGameActivity();
                } else if (event == EventEnum.CLOSE) {
                    toGameActivity();
                }
            }
        });
        // Has to come before onCreate, which passes the countdown length to the ad's layout;
        // values of 1 or less leave the native splash's default of 5.
        splash.countdown(AdManager.get().getSplashRules().getSplashCountdown());
        splash.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen: check the permissions again.
        if (requestCode == NOT_NOTICE) {
            requetPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation(getWindow());
        // Only the SDK splash is told about resume; no reference to the native one is kept here.
        if (null != sdkSplash) {
            sdkSplash.onResume();
        }
    }

    void track(EventEnum event, PositionEnum position) {
        // Maps four ad events to tracking labels along with the position string; any other event
        // is not tracked.
        switch (event) {
            case LOAD:
                FenvabexTracking.trackOuterAdEvent("get", position.str);
                break;
            case LOAD_SUCCESS:
                FenvabexTracking.trackOuterAdEvent("buffer", position.str);
                break;
            case EXPOSURE:
                FenvabexTracking.trackOuterAdEvent("show", position.str);
                break;
            case CLICK:
                FenvabexTracking.trackOuterAdEvent("click", position.str);
                break;
        }
    }
}
