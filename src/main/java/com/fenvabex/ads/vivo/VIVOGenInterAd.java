/*
 * Wraps a vivo SDK interstitial and turns its callbacks into event() reports. onCreate prepares
 * the request parameters and preloads. show displays the loaded ad or, if none is loaded, starts a
 * load and returns false. Every close preloads the next ad.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VIVOGenInterAd extends BaseAdsImp implements IInterstitial, IAdListener {

    private VivoInterstitialAd mInter;
    private InterstitialAdParams.Builder builder;

    VIVOGenInterAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no slot id, or with "****", builder stays null and load never creates an ad, so
        // show keeps returning false.
        if (getPosId() != null && !TextUtils.equals("****", getPosId())) {
            builder = new InterstitialAdParams.Builder(getPosId());
            load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInter != null) {
            event(EventEnum.DESTROY);
        }
    }

    @Override
    public void load() {
        if (builder != null) {
            // Each load replaces mInter with a new SDK object, and the previous one gets no
            // further calls.
            mInter = new VivoInterstitialAd(getHostActivity(), builder.build(), this);
            event(EventEnum.LOAD);
            mInter.load();
            LogUtils.D("sdk inter load ");
        }
    }

    @Override
    public boolean show() {
        if (!isAdLoaded()){
            load();
            return false;
        }
        if (mInter == null){
            return false;
        }
        mInter.showAd();
        event(EventEnum.START);
        return true;
    }


    @Override
    public PositionEnum position() {
        return PositionEnum.INTERSTITIAL;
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
    public void onAdShow() {
        // Showing the ad reports both EXPOSURE and REWARDED, in that order.
        event(EventEnum.EXPOSURE);
        event(EventEnum.REWARDED);
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        LogUtils.E("load failed: code = " + adError.getErrorCode() + "  errmsg = " + adError.getErrorMsg());
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onAdReady() {
        LogUtils.D("sdk inter load success");
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
    }

    @Override
    public void onAdClosed() {
        event(EventEnum.CLOSE);
        // A replacement is requested right after CLOSE, so the next show can succeed without a
        // separate load call.
        load();
    }

    /**
     * This and the next three setters have empty bodies, so these settings have no effect here.
     */
    @Override
    public void setCloseButtonCountdown(int countdown) {

    }

    @Override
    public void setCloseButtonShowDelay(int delay) {

    }

    @Override
    public void setExposureCD(int cd) {

    }

    @Override
    public void setPromoExposureTime(int time) {

    }
}
