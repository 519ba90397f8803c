/*
 * Shows a vivo hot-splash ad over the activity's root view group each time show is called.
 * onCreate resolves that root view only when VIVOIds holds a usable id. show triggers load, and
 * the SDK later hands the ready view to onHotSplashSuccess, which adds it. onADDismissed removes
 * it again.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.utils.LogUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.splash.hot.HotSplashAdParams;
import com.vivo.mobilead.splash.hot.VivoHotSplashAd;

public class VIVOGenHotSplashAd extends BaseAdsImp implements HotSplashAdListener {

    private VivoHotSplashAd vivoSplashAd;
    private FrameLayout rootView;
    private View mHotSplashView;

    public VIVOGenHotSplashAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing id reports LOAD_FAILED at once and leaves rootView null, which is what makes
        // every later load return early.
        if(TextUtils.equals("****", VIVOIds.VIVO_HOT_SPLASH_ID)||TextUtils.isEmpty(VIVOIds.VIVO_HOT_SPLASH_ID)) {
            event(EventEnum.LOAD_FAILED);
            LogUtils.D("hot splash id is empty");
        }else {
            LogUtils.D("hot splash create");
            rootView = AdUtils.getActivityRootViewGroup(getHostActivity());
        }
    }


    @Override
    public void load() {
        if(rootView==null) {
            LogUtils.D("hot splash id is empty");
            return;
        }
        HotSplashAdParams.Builder builder = new HotSplashAdParams.Builder();
        builder.setFetchTimeout(3000) // 设置超时时间，
                .setAppTitle("莉比游戏") // 设置app title，仅供参考
                .setAppDesc("带你畅游童话世界"); // 设置app 描述，仅供参考

        // A new ad object is built for each load, so repeated show calls each start a separate
        // request.
        vivoSplashAd = new VivoHotSplashAd(getHostActivity(), builder.build(), this);
        event(EventEnum.LOAD);
        vivoSplashAd.loadAd();
    }

    @Override
    public boolean show() {
        LogUtils.D("show hot splash");
        load();
        // true only means a request was started. Nothing is on screen until onHotSplashSuccess
        // runs, and with no rootView nothing happens at all.
        return true;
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
        // rootView is non-null here because callbacks come only from ads created in load, which
        // requires it. Clearing mHotSplashView means a second dismiss removes nothing.
        if(mHotSplashView!=null)rootView.removeView(mHotSplashView);
        mHotSplashView = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.D("onNoAD:"+adError.toString());
    }

    @Override
    public void onADPresent() {
        LogUtils.D("onADPresent");
    }

    @Override
    public void onADClicked() {
        LogUtils.D("onADClicked");
    }

    @Override
    public void onHotSplashSuccess(View view) {
        if (view == null) {
            LogUtils.D("hot splash view is empty");
            return;
        }
        mHotSplashView = view;
        rootView.addView(mHotSplashView);
    }
}
