/*
 * Manages one vivo SDK banner inside a FrameLayout added to the activity's root view, and reports
 * its life events through event(). onCreate builds the container and request parameters, then
 * loads. Each load destroys the previous banner and creates a new one in the hidden container.
 * show makes it visible only once isAdLoaded() is true and param() holds at least three
 * comma-separated fields. A user close hides the container, loads a replacement and notifies the
 * optional listener.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IBanner;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import wj.utils.WJUtils;

public class VIVOGenBnAd extends BaseAdsImp implements IBanner,IAdListener {
    private VivoBannerAd mBanner;
    private FrameLayout mAdContainer;
    private int mRefreshInterval = 45;

    private OnBannerCloseLisenter lisenter;
    private BannerAdParams.Builder builder;

    VIVOGenBnAd(Activity activity) {
        super(activity);
    }

    public void setOnBannerCloseLisenter(OnBannerCloseLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a slot id, or with "****", neither container nor builder is created, so load
        // returns early and show returns false.
        if(getPosId()!=null&&!TextUtils.equals("****", getPosId())){
            mAdContainer = new FrameLayout(getHostActivity());
            mAdContainer.setVisibility(View.INVISIBLE);
            getRootViewGroup().addView(mAdContainer);
            builder = new BannerAdParams.Builder(getPosId());
            // The interval is copied into the builder only here. setRefreshInterval must run
            // before onCreate to affect the banner.
            builder.setRefreshIntervalSeconds(mRefreshInterval);
            load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            // DESTROY is reported only when a banner exists, and removeAd then releases it.
            event(EventEnum.DESTROY);
            removeAd();
        }
    }

    @Override
    public void close() {
        if (mAdContainer != null) {
            event(EventEnum.CLOSE);
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isAdShown() {
        // isShown also requires every ancestor to be visible, so a container under a hidden parent
        // counts as not shown.
        return isAdLoaded() && mAdContainer != null && mAdContainer.isShown();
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
        return ImplementWayEnum.SDK;
    }

    @Override
    public void load() {
        // Loads wait until WJUtils has an instance with an interface; before that the call returns
        // without creating a banner.
        if(WJUtils.getInstance() == null||WJUtils.getInstance().getInterface()==null)
            return;
        if(builder==null){
            LogUtils.I("sdk banner id is empty");
            return;
        }
        removeAd();
        mBanner = new VivoBannerAd(getHostActivity(),
                builder.build(), this);
        View adView = mBanner.getAdView();
        if(mAdContainer!=null){
            if (adView != null)
                mAdContainer.addView(adView);
            // The container is GONE after every load, so a reload also hides a banner that was
            // showing until show makes it visible again.
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private void removeAd() {
        // mBanner is set only by load(), which runs only with the container created, so its view
        // can be taken out here.
        if (mBanner != null) {
            mBanner.destroy();
            mAdContainer.removeAllViews();
            mBanner = null;
        }
    }

    @Override
    public boolean show() {
        // Without a loaded ad this starts a load and returns false, and the caller has to call
        // show again later.
        if (!isAdLoaded() || mAdContainer == null){
            load();
            return false;
        }
        if(!TextUtils.isEmpty(param())){
            // Only the third field is used. "0,0,-1" pins the banner to the top, while "0,0,1" or
            // any other value pins it to the bottom, centered horizontally. Fewer than three
            // fields reloads and returns false.
            String[] arr = param().split(",");
            if(arr.length>=3){
                boolean isTop = "-1".equals(arr[2]);
                int gravity = isTop? RelativeLayout.ALIGN_PARENT_TOP:RelativeLayout.ALIGN_PARENT_BOTTOM;
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.addRule(gravity);
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAdContainer.setLayoutParams(layout);
                mAdContainer.setVisibility(View.VISIBLE);
                return true;
            }
        }
        load();
        return false;
    }

    @Override
    public void setRefreshAvailable(boolean available) {

    }

    @Override
    public void setCloseButtonVisible(boolean visible) {

    }

    @Override
    public void onAdShow() {
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        LogUtils.E("ad failed. " + adError.getErrorCode()+" | "
                + adError.getErrorMsg());
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onAdReady() {
        LogUtils.I("ad loaded. ");
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
    }

    @Override
    public void onAdClosed() {
        // Order matters: close hides and reports, then load replaces the banner, and only then is
        // the listener told.
        close();
        load();
        if(lisenter!=null)lisenter.onClose();
    }

    @Override
    public String getAdWH() {
        // The width is always reported as 100. The height is the container's measured height, 0
        // before layout or without a container.
        return "{100,"+(mAdContainer == null ? 0 : mAdContainer.getHeight())+"}";
    }

    @Override
    public void setRefreshInterval(int interval) {
        // Values outside 15 to 120 are ignored: 10 leaves the interval at 45, while 30 sets it to
        // 30.
        if(15 <= interval&&interval<=120)mRefreshInterval = interval;
    }
}
