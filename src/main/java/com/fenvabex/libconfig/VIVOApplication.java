/*
 * Application subclass that, in the main process only, starts ads and IAP through ModuleManager
 * and registers itself as the order-result listener. It also forces immersive full screen on
 * reward-video ad activities. Successful purchases are kept as order/transaction pairs in
 * IapHelper.iapCodes, and WJUtilsVIVO.start reads that list to deliver them to the game.
 */
package com.fenvabex.libconfig;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import com.fenvabex.libiap.PayCallback;
import com.fenvabex.utils.LogUtils;

import wj.utils.BaseApplication;

public class VIVOApplication extends BaseApplication implements PayCallback {
    @Override
    public void onCreateOnlyInMainProcess() {
        super.onCreateOnlyInMainProcess();
        // Order matters here: IAP is initialized before registerOrderResult, and that registration
        // itself only takes effect 2000 ms later through a Handler.
        ModuleManager.getInstance().initAd(this);
        ModuleManager.getInstance().initIap(this);
        ModuleManager.getInstance().registerOrderResult(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String fullName = activity.getComponentName().getClassName();
                // Matched by exact class name against three reward-video ad activities. Any other
                // activity is left untouched.
                if (fullName.equals("com.vivo.mobilead.video.RewardVideoActivity") ||
                        fullName.equals("com.qq.e.ads.RewardvideoPortraitADActivity") ||
                        fullName.equals("com.qq.e.ads.RewardvideoLandscapeADActivity")) {
                    hideNavigation(activity.getWindow());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                String fullName = activity.getComponentName().getClassName();
                if (fullName.equals("com.vivo.mobilead.video.RewardVideoActivity") ||
                        fullName.equals("com.qq.e.ads.RewardvideoPortraitADActivity") ||
                        fullName.equals("com.qq.e.ads.RewardvideoLandscapeADActivity")) {
                    // Reapplied on resume so the bars are hidden again whenever the ad activity
                    // comes back to the foreground.
                    hideNavigation(activity.getWindow());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void hideNavigation(Window window) {
        // A null window is ignored. Below API 19 the immersive-sticky flag is unavailable, so
        // nothing is changed.
        if (window != null) {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiFlags);
            }
        }
    }

    @Override
    public void onPaySuccess(String orderId, String transactionNo) {
        LogUtils.I("app onPaySuccess");
        // Only successes are stored here. The cancel and error callbacks below do nothing at
        // application level.
        IapHelper.iapCodes.add(new Pair<>(orderId, transactionNo));
    }

    @Override
    public void onPayCancle() {

    }

    @Override
    public void onPayError(int code, String message) {

    }
}
