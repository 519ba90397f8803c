/*
 * Shows a native splash ad from the vivo SDK in a layout added to the host activity's root view
 * group, and reports each stage to listeners through event(). onCreate builds the SDK loader and
 * the layout, attaches the layout, then calls show(), which starts the load and a five second
 * exposure check. A loaded response is bound into the layout by ad type and a countdown starts;
 * the close button, the end of the countdown and unsupported ad types all end in CLOSE.
 * countdown() has to be called before onCreate, because onCreate hands the countdown length to the
 * layout.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvabex.fm.ads.OVNativeLayout;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.ISplash;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.libraryvivounit.R;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;
import java.util.Locale;

/**
 * this is the vivo native splash ad
 */
public class VIVONativeSplashAd extends BaseAdsImp implements ISplash, OVNativeLayout.AdCountDownListener, NativeAdListener {

    //倒计时形式
    private static final String SKIP_TXT = "跳过 %d";

    //splash
    private VivoNativeAd mSplash;

    //splash view
    private VivoNativeLayout mAdView;

    /**
     * Countdown length in seconds given to the layout in onCreate; it stays 5 unless countdown()
     * set a value above 1 beforehand.
     */
    private int mCountDownTime = 5;
    private int mUpX = 0;
    private int mUpY = 0;
    /**
     * The pending exposure check, kept so next(), onFinish() and onDestroy() can cancel it.
     */
    private Runnable mTimeOutCheck;

    VIVONativeSplashAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A null id or the literal "****" counts as no id: LOAD_FAILED fires and neither loader
        // nor view is created, so mSplash stays null and load() does nothing.
        if(getPosId() == null || TextUtils.equals("****", getPosId())){
            event(EventEnum.LOAD_FAILED);
            LogUtils.D("native Splash id is empty");
            return;
        }

        //创建splash
        NativeAdParams.Builder builder = new NativeAdParams.Builder(getPosId());
        mSplash = new VivoNativeAd(getHostActivity(),builder.build(),this);

        // The layout is placed at the splash position; its close control gets 8dp top and right
        // margins and, when clicked, ends the ad through next().
        mAdView = new VivoNativeLayout(getHostActivity(), position());
        mAdView.closeParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAdView.closeParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mAdView.closeParam.topMargin = ConvertUtils.dip2px(8f);
        mAdView.closeParam.rightMargin = ConvertUtils.dip2px(8f);

        mAdView.close(mAdView.closeParam).textSize(12f).background(R.drawable.ad_countdown_background).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // The tag starts empty but visible; intoView fills it with the ad mark text once an ad is
        // bound.
        mAdView.tag().text("").visible();
        mAdView.setCountDownTimes(0, mCountDownTime);

        // The view is attached before the load starts, so the timeout check can test whether it is
        // on screen.
        getRootViewGroup().addView(mAdView.self);
        show();
    }

    public void removeSplash() {
        if(mAdView != null)
            getRootViewGroup().removeView(mAdView.self);
    }

    /**
     * Cancels the exposure check before firing CLOSE, so a closed splash does not go on to report
     * EXPOSURE_ERROR.
     */
    private void next() {
        getHandler().removeCallbacks(mTimeOutCheck);
        event(EventEnum.CLOSE);
    }

    /**
     * Five seconds after show(), a view that is still not shown raises EXPOSURE_ERROR, whether the
     * load failed or the ad never appeared. A close or destroy before then cancels the check.
     */
    private void checkTimeOut() {
        getHandler().postDelayed(mTimeOutCheck = new Runnable() {
            @Override
            public void run() {
                if(mAdView.self != null && !mAdView.self.isShown()){
                    event(EventEnum.EXPOSURE_ERROR);
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending check keeps it from running against the destroyed layout after
        // DESTROY.
        getHandler().removeCallbacks(mTimeOutCheck);
        event(EventEnum.DESTROY);
        if(mSplash != null)
            mSplash = null;
        if(mAdView != null)
            mAdView.destroy();
    }

    @Override
    public void load() {
        if(mSplash != null){
            // Posting with zero delay moves LOAD and the SDK request out of the current call to
            // the handler's next pass; the result returns through onADLoaded or onNoAD.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    event(EventEnum.LOAD);
                    mSplash.loadAd();
                }
            }, 0);
        }
    }

    @Override
    public boolean show() {
        load();
        checkTimeOut();
        // Always returns false: the ad appears later, from onADLoaded.
        return false;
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
        return ImplementWayEnum.NATIVE;
    }

    @Override
    public void onCountDownStart() {
        // Clearing the text as the countdown begins leaves the close control blank until the first
        // tick.
        mAdView.close().text(null).visible();
    }

    @Override
    public void onTick(int lastTime) {
        // Formats the remaining seconds into SKIP_TXT, so lastTime 3 shows the skip label followed
        // by 3; the fixed locale keeps the digits independent of the device locale.
        mAdView.close().text(String.format(Locale.CHINA, SKIP_TXT, lastTime));
    }

    @Override
    public void onFinish() {
        // The end of the countdown closes the splash the same way next() does, and also hides the
        // close control.
        getHandler().removeCallbacks(mTimeOutCheck);
        event(EventEnum.CLOSE);
        mAdView.close().gone();
    }

    private void intoView(NativeResponse nr){
        if (nr == null)
            return;

        //1:大图 2:应用(带按钮) 8:图标+文字，其余类型直接关闭
        int adType = nr.getAdType();
        String title = nr.getTitle();
        String des = nr.getDesc();
        String icon = nr.getIconUrl();
        List<String> imgs = nr.getImgUrl();

        // Nothing is bound once the layout no longer has a view.
        if(mAdView.self == null)
            return;

        // Type 1 shows the first image URL; types 8 and 2 show icon, title and description, and
        // type 2 adds a button whose text follows the install state, so status 1 gives the open
        // label. Any other type closes at once without EXPOSURE.
        switch (adType){
            case 1:{
                mAdView.image(imgs.get(0));
                nr.registerView(mAdView.self,null);
                break;
            }
            case 8: {
                mAdView.icon(icon).title(title).des(des);
                break;
            }
            case 2: {
                int appStatus = nr.getAPPStatus();
                //如果应用类型的广告，appStatus请调用getAPPStatus()接口，判断应用是否已安装，0：直接下载，1：启动应用
                int id;
                switch (appStatus){
                    case 0:{
                        id = R.string.click_download;
                        break;
                    }
                    case 1:{
                        id = R.string.click_open;
                        break;
                    }
                    default:{
                        id = R.string.click_detail;
                        break;
                    }
                }
                mAdView.icon(icon).title(title).des(des).clickButton(id);
                break;
            }
            default:{
                next();
                return;
            }
        }
        // Registers the whole layout as the SDK's ad view and click area, then reports EXPOSURE
        // before the view is shown and the countdown starts; this object receives the countdown
        // callbacks.
        nr.registerView(mAdView.self,mAdView.self);
        event(EventEnum.EXPOSURE);
        mAdView.tag().text(R.string.ad_mark).background(R.drawable.ad_native_tag_background);
        mAdView.show();
        mAdView.startCountDown(this);
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        LogUtils.D("ad loaded. ");
        // A null or empty list is a load failure; otherwise only the first response is shown and
        // the rest are ignored.
        if(list == null || list.size() <= 0) {
            event(EventEnum.LOAD_FAILED);
        }else{
            event(EventEnum.LOAD_SUCCESS);
            intoView(list.get(0));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.E("ad failed. " +adError.getErrorCode() + "|" + adError.getErrorMsg());
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        event(EventEnum.CLICK);
    }

    @Override
    public void countdown(int time) {
        // Values of 1 or less are ignored, so the splash keeps its 5 second default.
        if(time>1)
            this.mCountDownTime = time;
    }
}
