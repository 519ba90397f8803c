/*
 * Shows a vivo native ad as an interstitial drawn by VIVONatInterView. onCreate builds the view
 * with its close button and both close-button timers, then load requests an ad, and onADLoaded
 * caches the first response in mAdDataCached. show hands the view to the displayer, fills it
 * through intoView and, only if the response could be drawn, starts the close-button countdown.
 * Closing or clicking requests the next ad. A click also sets mClicked, so the response that
 * arrives next is drawn into the view at once.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenvabex.fm.ads.OVNativeLayout;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.libraryvivounit.R;
import com.fenvabex.utils.LogUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

/**
 * Its onCountDownStart, onTick and onFinish methods receive the close-button timer events of
 * VIVONatInterView.
 */
public class VIVONatInterAd extends BaseAdsImp implements IInterstitial,
        OVNativeLayout.AdCountDownListener, NativeAdListener, VIVONatInterView.AdCountDownListener {

    private NativeAdParams.Builder builder;
    private VivoNativeAd mInter;
    private NativeResponse mAdDataCached;
    private VIVONatInterView mAdView;
    /**
     * mClicked marks that the next load result should be drawn at once; isIntoView holds whether
     * the last intoView call could draw its response.
     */
    private boolean mClicked, isIntoView = false;
    /**
     * Close-button delay and countdown in seconds, read only when onCreate builds the timers.
     */
    private int mDelayShowCount, mShowCD, mCountDownTime;
    private int mCloseIconSize = 20;

    VIVONatInterAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (null != getPosId() && !TextUtils.equals("****", getPosId())) {
            builder = new NativeAdParams.Builder(getPosId());
            mAdView = new VIVONatInterView(getHostActivity(), this.position());
            int cs = mCloseIconSize;
            // Close sizes below 4 fall back to 20; the text size is half of it, cast down, e.g. 25
            // gives 12.
            if (cs < 4) cs = 20;

            // set close button.
            mAdView.close().height(cs, true).width(cs, true);
            mAdView.close().textSize((int) (cs / 2.0f)).background(R.drawable.ad_close).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            }).visible();
            mAdView.tag().text("").visible();
            // Both timers are built here from setCloseButtonShowDelay and setCloseButtonCountdown,
            // so those must be set before onCreate.
            mAdView.setCountDownTimes(mDelayShowCount, mCountDownTime);
            load();
        }
    }

    public void setCloseIconSize(int size) {
        mCloseIconSize = size;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // DESTROY is reported even when no request was made; destroying the view cancels both
        // close-button timers.
        event(EventEnum.DESTROY);
        if (null != mInter) {
            mInter = null;
        }

        if (null != mAdView) {
            mAdView.destroy();
        }
    }

    @Override
    public void load() {
        // new ad request.
        if (null != builder) {
            // Unlike the banner there is no timer here; each call replaces mInter with one new
            // request.
            mInter = new VivoNativeAd(getHostActivity(), builder.build(), this);
            event(EventEnum.LOAD);
            mInter.loadAd();
        }
    }

    @Override
    public void onCountDownStart() {
        // While the countdown runs, the close button shows the seconds left, cannot be clicked and
        // uses the countdown background; onFinish restores the normal icon and clickability.
        mAdView.close().text("").clickable(false).background(R.drawable.ad_close_background);
    }

    @Override
    public void onTick(int seconds) {
        mAdView.close().text(String.valueOf(seconds));
    }

    @Override
    public void onFinish() {
        mAdView.close().text("").clickable(true).background(R.drawable.ad_close);
    }

    @Override
    public boolean show() {
        // A visible ad returns true without being filled or counted again.
        if (this.isAdShown()) {
            LogUtils.I("ad is already show. ");
            return true;
        }

        if (isAdLoaded()) {
            // show view.
            showAdByDisplayer(mAdView.self);
            intoView(mAdDataCached);

            // The countdown and the START and EXPOSURE events happen only when the response was
            // drawn, and that same flag is returned.
            if (isIntoView) {
                mAdView.startCountDown(this);
                event(EventEnum.START);
                event(EventEnum.EXPOSURE);
            }
            return isIntoView;
        }else {
            load();
        }

        return false;
    }

    @Override
    public void close() {
        // Reports CLOSE, removes the view through the displayer and preloads the next ad.
        event(EventEnum.CLOSE);
        closeAdByDisplayer();
        load();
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
        return ImplementWayEnum.NATIVE;
    }

    private void intoView(NativeResponse adResponse) {
        // Reset first so a response that cannot be drawn leaves the flag false.
        isIntoView = false;
        int adType = adResponse.getAdType();
        String title = adResponse.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = adResponse.getAdMarkText();
        }
        String desc = adResponse.getDesc();
        String iconUrl = adResponse.getIconUrl();
        List<String> iconUrls = adResponse.getImgUrl();

        // Used only for type 1, where the whole native frame is the click target.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                event(EventEnum.CLICK);
            }
        };

        if (null != mAdView && null != mAdView.self) {

            // Types 2 and 3 get texts and a click button, type 8 gets texts only, type 1 needs an
            // image for the background, and any other type stays undrawn and leads to close.
            switch (adType) {
                case 2:
                case 3:
                    int rs = R.string.click_detail;
                    switch (adResponse.getAPPStatus()) {
                        case 0:  //  去下载
                            rs = R.string.click_download;
                            break;
                        case 1:  //  去打开
                            rs = R.string.click_open;
                            break;
                    }

                    // The first image URL, when present, fills the large image; otherwise only the
                    // icon and texts are set.
                    if (null != iconUrls && !iconUrls.isEmpty()) {
                        mAdView.icon(iconUrl).image(iconUrls.get(0)).title(title).des(desc).clickButton(rs);
                    }else {
                        mAdView.icon(iconUrl).title(title).des(desc).clickButton(rs);
                    }
                    isIntoView = true;
                    break;
                case 8:
                    mAdView.icon(iconUrl).title(title).des(desc);
                    isIntoView = true;
                    break;
                case 1:
                    if (null != iconUrls && !iconUrls.isEmpty()) {
                        mAdView.click(listener).background(iconUrls.get(0)).show();
                        isIntoView = true;
                    }
                    break;
            }
        }else {
            LogUtils.I("mAdView or mAdView.self is empty");
        }

        if (isIntoView) {
            //  register the native frame with the sdk.
            adResponse.registerView(mAdView.mNativeFrame, mAdView.mNativeFrame);
            mAdView.tag().text(R.string.ad_mark).background(R.drawable.ad_native_tag_background);
            // show.
            mAdView.show();
            // REWARDED is reported after every successful fill.
            event(EventEnum.REWARDED);
        }else {
            // close reports CLOSE and starts a new load.
            close();
        }
    }

    private void refresh() {
        // With mClicked set, the response from this load is drawn straight into the view by
        // onADLoaded.
        mClicked = true;
        load();
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        if (null != list && list.size() > 0) {

            // A null first element is reported as LOAD_FAILED; mClicked is cleared in both cases.
            if (null != list.get(0)) {
                event(EventEnum.LOAD_SUCCESS);
                mAdDataCached = list.get(0);

                // Without a preceding click the response is only cached until show uses it.
                if (mClicked) {
                    intoView(mAdDataCached);
                }
            }else {
                event(EventEnum.LOAD_FAILED);
            }

            mClicked = false;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.E("ad failed. " + adError.getErrorCode() + "|" + adError.getErrorMsg());
        event(EventEnum.LOAD_FAILED);
        // Cleared so a later load not caused by a click is not drawn automatically.
        mClicked = false;
    }

    @Override
    public void onClick(NativeResponse adData) {
        // Unlike the banner, CLICK is reported before the next request starts.
        event(EventEnum.CLICK);
        refresh();
    }

    @Override
    public void setCloseButtonCountdown(int seconds) {
        mCountDownTime = seconds;
    }

    @Override
    public void setCloseButtonShowDelay(int seconds) {
        mDelayShowCount = seconds;
    }

    @Override
    public void setExposureCD(int seconds) {
        mShowCD = seconds;
    }

    @Override
    public void setPromoExposureTime(int seconds) {

    }

}
