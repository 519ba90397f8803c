/*
 * Loads and shows a vivo SDK launch splash as soon as onCreate runs, then reports the outcome
 * through event(). The SDK presents the ad itself. The callbacks report success, exposure, click,
 * failure and close. The ad object is closed on dismissal, on failure, or on the first resume
 * after a click.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ScreenUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class VIVOGenSplashAd extends BaseAdsImp implements SplashAdListener {

    private VivoSplashAd vivoSplashAd;
    private boolean isClick = false;

    VIVOGenSplashAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(getPosId()!=null&&!TextUtils.equals("****", getPosId()))
            load();
        else {
            // Without a slot id the failure is reported at once and no ad object is created, and
            // isClick stays false, so onResume never touches vivoSplashAd.
            event(EventEnum.LOAD_FAILED);
            LogUtils.D("sdk Splash id is empty");
        }
    }


    @Override
    public void load() {
        SplashAdParams.Builder builder = new SplashAdParams.Builder(getPosId());
        builder.setFetchTimeout(3000) // 设置超时时间，
                .setAppTitle("莉比游戏") // 设置app title，仅供参考
                .setAppDesc("带你畅游童话世界"); // 设置app 描述，仅供参考
        // 设置开屏方向
        if (ScreenUtils.getActivityScreenOrientation(getHostActivity()) != 0) {
            // Any nonzero value from ScreenUtils selects orientation 1 for the SDK, and 0 selects
            // 2.
            builder.setSplashOrientation(1);
        } else
            builder.setSplashOrientation(2);
        vivoSplashAd = new VivoSplashAd(getHostActivity(), this, builder.build());
        event(EventEnum.LOAD);
        vivoSplashAd.loadAd();
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.SPLASH;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.VIVO;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }

    @Override
    public void onADDismissed() {
        LogUtils.D("onADDismissed");
        // After a click the CLOSE report is left to onResume, so a clicked splash that is
        // dismissed does not report CLOSE here as well.
        if(!isClick)event(EventEnum.CLOSE);
        vivoSplashAd.close();
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.E("ad failed. " + adError);
        vivoSplashAd.close();
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onADPresent() {
        // The SDK's present callback counts as both a successful load and an exposure.
        event(EventEnum.LOAD_SUCCESS);
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onADClicked() {
        isClick = true;
        event(EventEnum.CLICK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity resumes after a click, the splash is closed here and CLOSE is
        // reported, once per click.
        if(isClick){
            isClick = false;
            event(EventEnum.CLOSE);
            vivoSplashAd.close();
        }
    }

    @Override
    public boolean show() {
        // Always false: the splash is loaded and shown from onCreate, not through show.
        return false;
    }
}
