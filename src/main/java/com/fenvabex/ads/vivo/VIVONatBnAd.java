/*
 * Shows a vivo native ad as a banner bar built from an inflated layout rather than an SDK banner
 * view. onCreate inflates the bar, attaches it hidden to the root view group, then calls load,
 * which starts a repeating timer whose ticks each issue a fresh VivoNativeAd request with this
 * object as listener. onADLoaded passes accepted responses to intoView, which fills the bar and
 * keeps the response in mAdData. show then registers that response with the bar and makes it
 * visible at the top or bottom. Closing hides the bar, and a click cancels and restarts the
 * refresh timer.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IBanner;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.utils.AdTimerUtils;
import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.libraryvivounit.R;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class VIVONatBnAd extends BaseAdsImp implements IBanner, NativeAdListener {

    private VivoNativeAd mBanner;
    private NativeAdParams.Builder builder;
    private View mAdView;
    private ImageView adIcon;
    private TextView title, des, btnText, btnClose, tvTag;
    private OnBannerCloseLisenter lisenter;
    /**
     * 刷新间隔（秒）
     **/
    private int mRefreshInterval = 45;

    /**
     * Read only inside onCreate, so changing it later does not add or remove the close button.
     */
    private boolean mEnableCloseButton = true;
    private int mUpX = 0, mUpY = 0;
    /**
     * Set by intoView and registered with the bar by show, or at once by intoView when the bar is
     * already visible.
     */
    private NativeResponse mAdData;
    /**
     * Close icon size in dp, converted in onCreate.
     */
    private int mCloseIconSize = 20;

    VIVONatBnAd(Activity activity) {
        super(activity);
    }

    public void setOnBannerCloseLisenter(OnBannerCloseLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void setCloseIconSize(int size) {
        mCloseIconSize = size;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A null position id or the literal "****" leaves builder null, so no view is built and
        // any later timer tick skips the request.
        if (null != getPosId() && !TextUtils.equals("****", getPosId())) {
            builder = new NativeAdParams.Builder(getPosId());

            initAdView();
            // setCloseButtonVisible only takes effect before onCreate.
            if (mEnableCloseButton) {
                btnClose.setVisibility(View.VISIBLE);
                btnClose.setBackgroundResource(R.drawable.ad_close);
                int iconSize = ConvertUtils.dip2px(mCloseIconSize);
                // A size that converts to under 4 px falls back to 18 dp, e.g. setCloseIconSize(0)
                // gives 0 px and then 18 dp.
                if (iconSize < 4) {
                    iconSize = ConvertUtils.dip2px(18);
                }
                int margin = ConvertUtils.dip2px(5);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
                lp.topMargin = margin;
                lp.leftMargin = margin;
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                btnClose.setLayoutParams(lp);
            }

            // mAdView must exist before load, because onADLoaded and onNoAD hide it without a null
            // check.
            getRootViewGroup().addView(mAdView);

            load();
        }
    }

    private void initAdView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getHostActivity());
        //  init ad layout.
        mAdView = layoutInflater.inflate(R.layout.layout_vivo_nat_banner, null, false);
        // Starts hidden so isAdShown stays false until show makes it visible.
        mAdView.setVisibility(View.GONE);
        NinePatchDrawable dr = AdUtils.res2NinePatchDrawable(getHostActivity(), "bg_banner_background", "drawable");
        mAdView.setBackground(dr);

        adIcon = mAdView.findViewById(R.id.im_native_icon);

        title = mAdView.findViewById(R.id.tv_native_title);
        des = mAdView.findViewById(R.id.tv_native_desc);
        btnText = mAdView.findViewById(R.id.tv_native_click);
        btnClose = mAdView.findViewById(R.id.tv_close);
        tvTag = mAdView.findViewById(R.id.tv_tag);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mBanner) {
            event(EventEnum.DESTROY);
            mBanner = null;
        }
    }

    @Override
    public boolean isAdShown() {
        // True only when the base class reports a loaded ad and the bar and its ancestors are
        // actually visible.
        return isAdLoaded() && null != mAdView && mAdView.isShown();
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.BANNER;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.VIVO;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.NATIVE;
    }

    //  load ad data
    @Override
    public void load() {
        // Returns early so repeated calls from show or close do not stack a second timer for this
        // object.
        if (AdTimerUtils.intervalTaskRunning(this)) return;

        // Each tick replaces mBanner with a new request. The period is read only when the timer
        // starts: 45 s by default, or 15 to 120 s from setRefreshInterval.
        AdTimerUtils.timerInterval(this, mRefreshInterval, new AdTimerUtils.AdNext() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != builder) {
                    // Each tick drops the previous request object and reports LOAD before loading
                    // the new one.
                    mBanner = new VivoNativeAd(getHostActivity(), builder.build(), VIVONatBnAd.this);
                    event(EventEnum.LOAD);
                    mBanner.loadAd();
                }
            }
        });
    }

    @Override
    public boolean show() {
        if (isAdLoaded()) {
            // Registers the response that intoView stored, then reports EXPOSURE and sizes the bar
            // to full width and 55 dp high.
            mAdData.registerView(mAdView, null);
            event(EventEnum.EXPOSURE);
            mAdView.setVisibility(View.VISIBLE);
            final int height = ConvertUtils.dip2px(55);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            // bannerIsTop picks the edge, top or bottom, that the bar is pinned to.
            lp.addRule(bannerIsTop() ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mAdView.setLayoutParams(lp);

            return true;
        }else {
            // Without a loaded ad, load is called; it does nothing while the refresh timer is
            // already running.
            load();
        }

        return false;
    }

    @Override
    public void close() {
        if (null != mAdView) {
            // A close is reported as CLOSE followed by EXPOSURE_ERROR, and load keeps the refresh
            // timer going.
            event(EventEnum.CLOSE);
            event(EventEnum.EXPOSURE_ERROR);
            mAdView.setVisibility(View.GONE);
            load();
        }
    }

    private void intoView(NativeResponse data) {
        if (null != data) {
            mAdData = data;
            String title = mAdData.getTitle();
            // Falls back to the ad mark text when the response has no title.
            if (TextUtils.isEmpty(title)) {
                title = mAdData.getAdMarkText();
            }

            String desc = mAdData.getDesc();
            String iconUrl = mAdData.getIconUrl();
            List<String> imgUrl = mAdData.getImgUrl();
            // The icon URL is required; a response without one closes the bar instead of filling
            // it.
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.get().load(iconUrl).into(adIcon);
                this.title.setText(title);
                this.des.setText(desc);

                int status = mAdData.getAPPStatus();
                int rs = R.string.click_detail;
                // App status 0 shows the download label, 1 the open label, and any other value
                // keeps the detail label.
                switch (status) {
                    case 0: //  下载应用
                        rs = R.string.click_download;
                        break;
                    case 1: //  打开应用
                        rs = R.string.click_open;
                        break;
                }
                btnText.setText(rs);

                tvTag.setText(R.string.ad_mark);
                tvTag.setBackgroundResource(R.drawable.ad_native_tag_background);

                //  register the new ad data if the banner is already visible.
                if (isAdShown()) {
                    LogUtils.D("ad isShown");
                    mAdData.registerView(mAdView, null);
                }
            }else {
                close();
            }
        }
    }

    private void refresh() {
        // The cancel must come first, since load returns at once while a task tagged with this
        // object still runs.
        AdTimerUtils.cancelByTag(this);
        load();
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        if (null != list && list.size() > 0) {
            // Only the first response in the list is used.
            NativeResponse adResponse = list.get(0);
            int adType = adResponse.getAdType();
            // Only ad types 2 and 3 are drawn; any other type is reported as LOAD_FAILED and the
            // bar is hidden.
            switch (adType) {
                case 2:
                case 3:
                    intoView(adResponse);
                    // intoView closes the bar instead of showing a response without an icon URL.
                    if (!TextUtils.isEmpty(adResponse.getIconUrl()))
                        event(EventEnum.LOAD_SUCCESS);
                    break;
                default:
                    event(EventEnum.LOAD_FAILED);
                    mAdView.setVisibility(View.GONE);
                    break;
            }
        } else {
            event(EventEnum.LOAD_FAILED);
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * sdk ad load status is failed
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.E("ad failed. " + adError.getErrorCode() + "|" + adError.getErrorMsg());
        event(EventEnum.LOAD_FAILED);
        mAdView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(NativeResponse adData) {
        // A click restarts the refresh timer before the CLICK event is reported.
        refresh();
        event(EventEnum.CLICK);
    }

    @Override
    public void setCloseButtonVisible(boolean enable) {
        mEnableCloseButton = enable;
    }

    @Override
    public void setRefreshInterval(int seconds) {
        // Values outside 15 to 120 seconds are ignored, e.g. 10 keeps the old value and 30 is
        // stored; a timer already running keeps its old period.
        if (15 <= seconds && seconds <= 120) {
            mRefreshInterval = seconds;
        }
    }

    @Override
    public String getAdWH() {
        // Reports a fixed 100 with the bar's measured height in pixels, e.g. a height of 165 gives
        // "{100,165}".
        return "{100," + mAdView.getHeight() + "}";
    }

    @Override
    public void setRefreshAvailable(boolean enable) {

    }

}
