/*
 * Drives the vivo ad SDK for one host activity. It registers default banner, interstitial and
 * rewarded rules with AdManager, builds the ad objects into the source lists passed to
 * createBanner, createInter and createRewarded, and picks one at show time. Each show method
 * splits a priority string such as "NATIVE|SDK" and tries sources in order until one shows.
 * Listeners forward event codes through WJUtils.call_cpp_back, update shared flags and send
 * tracking. interIsLoaded stores the interstitial type it draws in callInterLoadType, and the next
 * showInter uses it.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.fenvabex.ads.manager.AdManager;
import com.fenvabex.ads.manager.BannerRulesBean;
import com.fenvabex.ads.manager.InterstitialRulesBean;
import com.fenvabex.ads.manager.RewardedAdRulesBean;
import com.fenvabex.ads.manager.RulesWrapper;
import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.libpromo.IPromoteAdListener;
import com.fenvabex.libpromo.PromoteInterstitialAd;
import com.fenvabex.statistics.FenvabexTracking;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.NetworkUtils;
import com.fenvabex.utils.ToastUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;

public class VIVOExecutor extends BaseExecutor {

    // 定义调用类型
    public static final int _ACTION_VOID_SIGN_PLAY_VIDEO = 138; // 签到
    public static final int _ACTION_VOID_BOX_PLAY_VIDEO = 139;// 宝箱
    public static final int _ACTION_VOID_SETTLE_PLAY_VIDEO = 140;// 结算

    private static final String SDK_VIDEO = "SDK_VIDEO";

    // 横幅
    private VIVOGenBnAd mSDKBanner;
    private VIVONatBnAd mNativeBanner;
    // 插屏
    private VIVOGenInterAd mSDKInter;

    // ----------------- promo --------------------
    // promo 插屏
    private PromoteInterstitialAd promoInter;

    /**
     * Minimum gap for the non-probability interstitial path. It is copied once from the
     * interstitial show interval in createPromo and compared directly with millisecond differences
     * from ExposureCounter.
     */
    private int exposureInterval;

    /**
     * Zero or less turns the promo branch in showInter off. For example, 3 makes every third
     * counted showInter call try the promo interstitial first.
     */
    private int promoShowTime; // 多少展示一次增值

    // 激励视频
    private VIVORewardedVideo mRewardedVideo;

    // Feed流
    private VIVOFeedListAd mFeedListAd;

    // 开屏
    private VIVOGenHotSplashAd vivoGenHotSplashAd;

    private static final long ONE_HOUR = 1000 * 60 * 60;
    /**
     * Set together with closeBannerTime by the banner close listener. showBanner holds banners
     * back until the configured show interval has passed since that close, then clears it.
     */
    private boolean isCloseBanner = false;

    /**
     * Set when the promo interstitial is clicked. The next onResume shows the promo native
     * interstitial once and clears the flag, but only if that ad object exists; otherwise it stays
     * set for a later resume.
     */
    private boolean isClickPromo = false;

    private long closeBannerTime = 0L;

    /**
     * Becomes true only at the end of onCreate. Until then the status queries answer "N", "{0,0}"
     * or "0" without touching any ad object.
     */
    private boolean isInitAds = false;

    private boolean isPayNewReward = false;

    private static final long SHOW_BANNER_INTERVAL = 30000;// 横幅间隔时间

    private VIVONatInterAd mNativeInter; // 原生插屏
    private VIVONatInterAd mPromoNativeInter; // 原生增值插屏
    private VIVONatInterAd mRewardedNativeInter; // 原生激励视频
    private VIVOGenInterAd mRewardedSDKInter; // 插屏激励视频

    /**
     * True from a rewarded START event until its CLOSE or REWARDED event. showInter refuses to run
     * while it is set.
     */
    private boolean isRewardedStart;

    /**
     * Static, so it is taken when the class is first loaded rather than once per executor. The
     * non-probability interstitial path waits for the first-show interval measured from this
     * moment.
     */
    private static long startTime = System.currentTimeMillis();

    private RulesWrapper rulesWrapper;

    public VIVOExecutor(Activity activity) {
        super(activity);
    }

    public boolean isRewardedStart() {
        return isRewardedStart;
    }

    /**
     * Call this with the Application before any ad is requested. It initialises the SDK with the
     * app id and turns on SDK logging.
     */
    public static void init(Application application) {
        VivoAdManager.getInstance().init(application, VIVOIds.APPID);
        VOpenLog.setEnableLog(true);
    }

    @Override
    public void onCreate() {
        // Defaults are registered and rulesWrapper is created before super.onCreate(), so any rule
        // lookups during base setup already see them. isInitAds is set last.
        createDefaultParams();

        super.onCreate();

        createPromo();

        mFeedListAd = new VIVOFeedListAd(mHostActivity);

        createHotSplash();

        isInitAds = true;
    }

    private void createDefaultParams() {
        // 配置横幅默认参数
        BannerRulesBean bannerRulesBean = new BannerRulesBean();
        bannerRulesBean.setEnableBannerClose(false);
        // These intervals are in seconds. showBanner multiplies the show interval by 1000, so 45
        // means a 45000 ms wait after a user closes a banner.
        bannerRulesBean.setBannerShowInterval(45);
        bannerRulesBean.setBannerCloseButtonScale(100);
        bannerRulesBean.setBannerRefreshInterval(45);
        bannerRulesBean.setBannerPriority("SDK|NATIVE");
        bannerRulesBean.setEnableBannerClickRefresh(true);
        AdManager.get().setDefaultBannerRules(bannerRulesBean);
        // 配置插屏默认参数
        InterstitialRulesBean interstitialRulesBean = new InterstitialRulesBean();
        interstitialRulesBean.setInterCloseButtonScale(100);
        interstitialRulesBean.setInterCloseButtonShowDelay(0);
        interstitialRulesBean.setInterCountdown(0);
        interstitialRulesBean.setInterShowInterval(4);
        interstitialRulesBean.setInterPriority("NATIVE|SDK");
        // The type ends with "pro", so showInter and interIsLoaded take the probability path
        // unless other rules replace these defaults.
        interstitialRulesBean.setInterRulesType("pro");
        interstitialRulesBean.setInterVacancyValue(5);
        interstitialRulesBean.setApiInterProbabilityValue(0);
        interstitialRulesBean.setNativeInterProbabilityValue(15);
        interstitialRulesBean.setSdkInterProbabilityValue(0);
        interstitialRulesBean.setVideoInterProbabilityValue(15);

        AdManager.get().setDefaultInterstitialRules(interstitialRulesBean);
        // 配置激励视频默认参数
        RewardedAdRulesBean rewardedAdRulesBean = new RewardedAdRulesBean();
        rewardedAdRulesBean.setEnableRewardImmediately(false);
        rewardedAdRulesBean.setRewardedInterCloseButtonScale(100);
        // Tokens must match the cases in showRewarded exactly. An unknown token is skipped by the
        // switch.
        rewardedAdRulesBean.setRewardedPriority("SDK_VIDEO|NATIVE|SDK");
        rewardedAdRulesBean.setRewardedInterCountdown(5);
        rewardedAdRulesBean.setRewardedInterCloseButtonShowDelay(0);

        AdManager.get().setDefaultRewardedAdRules(rewardedAdRulesBean);

        rulesWrapper = new RulesWrapper(AdManager.get().getInterstitialRules());
    }

    /**
     * The hot splash ad is created and its onCreate runs at startup. showHotSplash only displays
     * it later.
     */
    private void createHotSplash() {
    	vivoGenHotSplashAd = new VIVOGenHotSplashAd(mHostActivity);
        vivoGenHotSplashAd.onCreate();
    }

    private void createPromo() {
        // Read after createDefaultParams has registered the defaults. The ints are copied into
        // fields, so later rule changes are not seen here.
        exposureInterval = AdManager.get().getInterstitialRules().getInterShowInterval();
        promoShowTime = AdManager.get().getInterstitialRules().getPromoteAdShowTime();
        promoInter = new PromoteInterstitialAd(mHostActivity);
        // Loading starts at once so the ad can be ready when showInter's promo branch checks
        // isLoaded().
        promoInter.loadAd();
        promoInter.setClickClose(true);
        promoInter.setPromoteAdListener(new IPromoteAdListener() {

            @Override
            public void onShown() {
                // Callbacks go out only when the host interface reports Unity. They reuse the same
                // codes the interstitial listener sends for start, close and click.
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 119);
                }
            }

            @Override
            public void onClose() {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 120);
                }
            }

            @Override
            public void onClick() {
                isClickPromo = true;
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 122);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the promo ad is resumed first, then a pending promo click becomes one
        // promo native interstitial. After that the feed list gets its post-click handling.
        if (promoInter != null) {
            promoInter.onResume();
        }
        if (isClickPromo) {
            if (mPromoNativeInter != null) {
                mPromoNativeInter.show();
                isClickPromo = false;
            }
        }

        if (null != mFeedListAd) {
            mFeedListAd.showClickAfter();
        }
    }

    /**
     * Inverted flag. When the rules say to reward immediately, no real rewarded ad is used, and
     * showRewarded and rewardedIsLoaded report success instead.
     */
    private boolean isRewardedAdsAvailable() {
        return !AdManager.get().getRewardedAdRules().isEnableRewardImmediately();
    }

    @Override
    protected AdParamInfo buildDefaultParam() {
        // Builds a fallback AdParamInfo with splash, banner, interstitial and rewarded priorities
        // and countdowns, and with ads switched on through setIfAdOpen(true).
        AdParamInfo adParamInfo = new AdParamInfo();

        AdParamInfo.ChannelManageInfo channelManageInfo = new AdParamInfo.ChannelManageInfo();
        channelManageInfo.setSplashCloseCountdown(5);
        channelManageInfo.setSplashOriginPriority("NATIVE");
        channelManageInfo.setBanIfClickRefresh(true);
        channelManageInfo.setBanIfDisCloseButt(true);
        channelManageInfo.setBanOriginPriority("NATIVE|SDK");
        channelManageInfo.setBanRefreshInterval(45);
        channelManageInfo.setInterNatiInterval(0);
        channelManageInfo.setInterCloseCountdown(0);
        channelManageInfo.setInterInterDisInterval(6);
        channelManageInfo.setInterOriginPriority("NATIVE|SDK");
        channelManageInfo.setGetFreeInterCloseCountdown(5);
        channelManageInfo.setGetFreeEffectCountdown(0);
        channelManageInfo.setGetFreeOriginPriority("SDK_VIDEO|NATIVE|SDK");

        AdParamInfo.SDKManageInfo sdkManageInfo = new AdParamInfo.SDKManageInfo();
        sdkManageInfo.setIfAdOpen(true);
        adParamInfo.setSdkManageInfo(sdkManageInfo);
        adParamInfo.setChannelManageInfo(channelManageInfo);

        return adParamInfo;
    }

    @Override
    protected void createRewarded(List adSources) {

        // One listener serves all three rewarded sources, so START, REWARDED and CLOSE reach the
        // native side the same way whichever source played. REWARDED and CLOSE both clear
        // isRewardedStart.
        IEventListener lisenter = new IEventListener() {

            @Override
            public void onEvent(IBehavior behavior, EventEnum eventEnum) {
                if (eventEnum == EventEnum.START) {
                    WJUtils.call_cpp_back(0, "3", 54);
                    isRewardedStart = true;
                } else if (eventEnum == EventEnum.CLOSE) {
                    WJUtils.call_cpp_back(0, "3", 55);
                    isRewardedStart = false;
                } else if (eventEnum == EventEnum.REWARDED) {
                    WJUtils.call_cpp_back(0, "3", 53);
                    isRewardedStart = false;
                }

                // CLICK is checked apart from the chain above. Every event, matched or not, is
                // then tracked.
                if (eventEnum == EventEnum.CLICK) {
                    WJUtils.call_cpp_back(0, "3", 122);
                }
                track(eventEnum, behavior.position());
            }
        };
        // The close callback is empty; closing is handled through the CLOSE event in the listener
        // above.
        VIVORewardedVideo.OnVideoCloseLisenter closeLisenter = new VIVORewardedVideo.OnVideoCloseLisenter() {

            @Override
            public void onClose() {
            }
        };
        mRewardedVideo = new VIVORewardedVideo(mHostActivity);
        mRewardedVideo.setPosId(VIVOIds.VIDEO);
        mRewardedVideo.setRewardAd(true);
        mRewardedVideo.addAdEventListener(lisenter);
        mRewardedVideo.setOnVideoCloseLisenter(closeLisenter);
        // Sources are added in the order SDK video, native interstitial, SDK interstitial.
        // showRewarded follows the priority string, not this order.
        adSources.add(mRewardedVideo);

        // Native Inter
        mRewardedNativeInter = new VIVONatInterAd(mHostActivity);
        mRewardedNativeInter.setPosId(VIVOIds.VIDEO_NAT_INTER);
        mRewardedNativeInter.setRewardAd(true);
        /******************* 激励视频原生插屏 *********************/
        int rewardedCloseIconSize = (int) (20 * AdManager.get().getRewardedAdRules().
                getRewardedInterCloseButtonScale() / 100.00f);
        // The close icon scales from a base of 20: a rule scale of 100 gives 20, 150 gives 30, and
        // the float result is truncated, so 33 gives 6 (from 6.6).
        mRewardedNativeInter.setCloseIconSize(rewardedCloseIconSize);
        mRewardedNativeInter.setCloseButtonCountdown(AdManager.get().getRewardedAdRules().getRewardedInterCountdown());
        mRewardedNativeInter.setCloseButtonShowDelay(AdManager.get().getRewardedAdRules().getRewardedInterCloseButtonShowDelay()); // 延迟几秒才能看到关闭按钮
        /**********************************************************/
        mRewardedNativeInter.addAdEventListener(lisenter);
        adSources.add(mRewardedNativeInter);

        // SDK Inter
        mRewardedSDKInter = new VIVOGenInterAd(mHostActivity);
        mRewardedSDKInter.setPosId(VIVOIds.VIDEO_GEN_INTER);
        mRewardedSDKInter.setRewardAd(true);
        mRewardedSDKInter.addAdEventListener(lisenter);
        adSources.add(mRewardedSDKInter);
    }

    @Override
    protected void createInter(List adSources) {

        // Forwarded interstitial codes match the promo listener's. Here the Unity check also
        // guards against a null interface.
        IEventListener lisenter = new IEventListener() {
            @Override
            public void onEvent(IBehavior behavior, EventEnum eventEnum) {
                if (WJUtils.getInstance().getInterface() != null && WJUtils.getInstance().getInterface().isUnity()) {
                    if (eventEnum == EventEnum.START) {
                        // 插屏开始播放
                        WJUtils.call_cpp_back(0, "2", 119);
                    } else if (eventEnum == EventEnum.CLOSE) {
                        // 插屏关闭回调
                        WJUtils.call_cpp_back(0, "2", 120);
                    } else if (eventEnum == EventEnum.CLICK) {
                        WJUtils.call_cpp_back(0, "2", 122);
                    }
                }
                // isShowInter follows only the latest event. EXPOSURE sets it, and any later
                // event, such as CLICK or CLOSE, clears it, which lets showInter run again.
                if (eventEnum == EventEnum.EXPOSURE) {
                    isShowInter = true;
                } else {
                    isShowInter = false;
                }

                track(eventEnum, behavior.position());
            }
        };

        // Native Inter
        mNativeInter = new VIVONatInterAd(mHostActivity);
        mNativeInter.setPosId(VIVOIds.NAT_INTER);

        /******************* 原生插屏 *********************/
        int closeIconSize = (int) (20 * AdManager.get().getInterstitialRules().getInterCloseButtonScale() / 100.00f);
        mNativeInter.setCloseIconSize(closeIconSize);
        mNativeInter.setCloseButtonCountdown(AdManager.get().getInterstitialRules().getInterCountdown());
        mNativeInter.setCloseButtonShowDelay(AdManager.get().getInterstitialRules().getInterCloseButtonShowDelay()); // 延迟几秒才能看到关闭按钮
        /**********************************************************/
        mNativeInter.addAdEventListener(lisenter);
        adSources.add(mNativeInter);

        // Promo Native Inter
        mPromoNativeInter = new VIVONatInterAd(mHostActivity);
        // The promo native interstitial shares the listener and icon size but has no countdown or
        // delay. showInter never picks it; it is shown from onResume after a promo click.
        mPromoNativeInter.setPosId(VIVOIds.SUPPLEMENT_PROMO_INTER);
        // Promo
        mPromoNativeInter.setCloseButtonCountdown(0);
        mPromoNativeInter.setCloseIconSize(closeIconSize);
        mPromoNativeInter.setCloseButtonShowDelay(0); // 延迟几秒才能看到关闭按钮
        mPromoNativeInter.addAdEventListener(lisenter);
        /**********************************************************/
        adSources.add(mPromoNativeInter);

        // SDK Inter
        mSDKInter = new VIVOGenInterAd(mHostActivity);
        mSDKInter.setPosId(VIVOIds.GEN_INTER);
        mSDKInter.addAdEventListener(lisenter);
        adSources.add(mSDKInter);
    }

    @Override
    protected void createBanner(List adSources) {

        IEventListener lisenter = new IEventListener() {

            @Override
            public void onEvent(IBehavior behavior, EventEnum eventEnum) {
                // Banner events are dropped entirely, tracking included, while WJUtils or its
                // interface is missing.
                if (WJUtils.getInstance() == null || WJUtils.getInstance().getInterface() == null) {
                    LogUtils.D("WJUtils is empty");
                    return;
                }
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    if (eventEnum == EventEnum.CLICK) {
                        WJUtils.call_cpp_back(0, "1", 122);
                    }
                }
                track(eventEnum, behavior.position());
            }
        };

        OnBannerCloseLisenter closeLisenter = new OnBannerCloseLisenter() {
            @Override
            public void onClose() {
                // Both banner sources share this listener, so closing either one starts the same
                // cooldown.
                isCloseBanner = true;
                closeBannerTime = System.currentTimeMillis();
            }
        };
        // Native Banner
        mNativeBanner = new VIVONatBnAd(mHostActivity);
        mNativeBanner.setPosId(VIVOIds.NAT_BANNER);
        /******************* 原生横幅 *********************/
        int closeIconSize = (int) (20 * AdManager.get().getBannerRules().getBannerCloseButtonScale() / 100.00f);
        mNativeBanner.setCloseIconSize(closeIconSize);
        mNativeBanner.setCloseButtonVisible(AdManager.get().getBannerRules().isEnableBannerClose());
        mNativeBanner.setRefreshInterval(AdManager.get().getBannerRules().getBannerRefreshInterval());
        // Only the native banner gets close-button, icon and click-refresh settings. The SDK
        // banner gets just the refresh interval.
        mNativeBanner.setRefreshAvailable(AdManager.get().getBannerRules().isEnableBannerClickRefresh());
        /*******************************************************/
        mNativeBanner.addAdEventListener(lisenter);
        mNativeBanner.setOnBannerCloseLisenter(closeLisenter);
        adSources.add(mNativeBanner);

        // SDK Banner
        mSDKBanner = new VIVOGenBnAd(mHostActivity);
        mSDKBanner.setPosId(VIVOIds.GEN_BANNER);
        mSDKBanner.setRefreshInterval(AdManager.get().getBannerRules().getBannerRefreshInterval());
        mSDKBanner.addAdEventListener(lisenter);
        mSDKBanner.setOnBannerCloseLisenter(closeLisenter);
        adSources.add(mSDKBanner);
    }

    /**
     * Pass-throughs to the feed ad. They do nothing before onCreate has created mFeedListAd.
     */
    public void showFeedList(String id) {
        if(null != mFeedListAd){
            mFeedListAd.show(id);
        }

    }

    public void hideFeedList() {
        if(null != mFeedListAd){
            mFeedListAd.hide();
        }
    }

    private boolean isShowInter = false;

    @Override
    public void showInter() {
        // Both guards return before ExposureCounter.plus(), so blocked calls do not count toward
        // the promo cycle.
        if (isShowInter) {
            LogUtils.I("is already inter not show");
            return;
        }

        if (isRewardedStart) {
            LogUtils.I("rewarded video is playing");
            return;
        }

        ExposureCounter.plus();

        // With promoShowTime 3, counts 3, 6 and 9 try the promo interstitial. If it is not loaded
        // yet, the call falls through to the normal logic. This runs before the enable check, so
        // the promo can show even when interstitials are switched off.
        if (promoShowTime > 0 && ExposureCounter.getShowCount() % promoShowTime == 0) {
            LogUtils.I("show promo ad.");
            if (promoInter.isLoaded()) {
                promoInter.show();
                return;
            }
        }

        if (!AdManager.get().isEnableInterstitialAd()) {
            return;
        }


        // Probability mode always returns after this block, so the cooldown checks below apply
        // only to other rule types.
        boolean isProb = AdManager.get().getInterstitialRules().getInterRulesType().endsWith("pro");
        if (isProb) {
            if (rulesWrapper.enableInterProbabilityDisplay()) {
                // 判断上一次是否有广告，如果有，就显示上一次的，没有就重新计算概率
                if (!TextUtils.equals(callInterLoadType, "UNKNOW")) {
                    LogUtils.D("show inter type:" + callInterLoadType);
                    // Reuses the type from the last interIsLoaded call. The NATIVE case falls
                    // through to SDK when native is unsupported or its show() fails, and the SDK
                    // ad then shows only if the probability is magnified. A stored "SDK" shows the
                    // SDK ad directly, and any other value shows nothing.
                    switch (callInterLoadType) {
                        case "NATIVE": {
                            if (isSupportNatvieInter) {
                                if (mNativeInter.show()) {
                                    break;
                                }
                            }
                        }
                        case "SDK": {
                            if (TextUtils.equals("NATIVE", callInterLoadType)) {
                                if (rulesWrapper.isInterProbabilityMagnified()) {
                                    mSDKInter.show();
                                } else {
                                    LogUtils.D("not isInterProbabilityMagnified，not show sdk inter.");
                                }
                            } else {
                                mSDKInter.show();
                            }
                        }
                        break;
                    }
                    // Cleared after one use, so a later call without a fresh interIsLoaded draws a
                    // new type.
                    callInterLoadType = "UNKNOW";

                } else {
                    // No stored type, so a type is drawn now. The switch below behaves like the
                    // one above.
                    String show = rulesWrapper.getInterProbabilityAd();
                    LogUtils.D("show inter type:" + show);
                    switch (show) {
                        case "NATIVE": {
                            if (isSupportNatvieInter) {
                                if (mNativeInter.show()) {
                                    break;
                                }
                            }
                        }
                        case "SDK": {
                            if (TextUtils.equals("NATIVE", show)) {
                                if (rulesWrapper.isInterProbabilityMagnified()) {
                                    mSDKInter.show();
                                } else {
                                    LogUtils.D("not isInterProbabilityMagnified，not show sdk inter.");
                                }
                            } else {
                                mSDKInter.show();
                            }
                        }
                        break;
                    }
                }
            } else {
                LogUtils.D("rulesWrapper not show inter.");
            }
            return;
        }

        // 判断是否到了第一个展示冷却
        if (!(System.currentTimeMillis() - startTime > AdManager.get().getInterstitialRules().getInterFirstShowInterval())) {
            // Reached while the milliseconds elapsed since startTime do not exceed
            // getInterFirstShowInterval().
            LogUtils.D("inter frist show cd.");
            return;
        }

        // Tries each priority token in order. Only a successful show() stamps the last show time,
        // so a round where every source fails does not restart the cooldown.
        if ((System.currentTimeMillis() - ExposureCounter.getLastShowTime()) >= exposureInterval) {
            interPriority = AdManager.get().getInterstitialRules().getInterPriority().split("\\|");
            if (interPriority == null)
                return;
            for (String interType : interPriority) {
                switch (interType) {
                    case "NATIVE": {
                        if (mNativeInter.show()) {
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                    }
                    break;
                    case "SDK": {
                        if (mSDKInter.show()) {
                            ExposureCounter.updateLastShowTime();
                            return;
                        }
                    }
                    break;
                }
            }
        } else {
            LogUtils.I("inter isn't cd finish.");
        }
    }

    @Override
    public void showBanner() {
        if (!AdManager.get().isEnableBannerAd()) {
            return;
        }
        if (isCloseBanner) {
            // The show interval is in seconds.
            int interval = AdManager.get().getBannerRules().getBannerShowInterval();
            // The interval is in seconds. With the default 45, a banner closed at time t stays
            // hidden until t + 45000 ms.
            if (System.currentTimeMillis() - closeBannerTime < interval * 1000L) {
                LogUtils.I("banner close cd..");
                return;
            }
        }
        // Cleared once the cooldown has passed or when no close happened, so later calls skip the
        // time check until the next close.
        isCloseBanner = false;
        bannerPriority = AdManager.get().getBannerRules().getBannerPriority().split("\\|");
        if (bannerPriority == null)
            return;

        // new Handler() binds to the calling thread's Looper, so showBanner must run on a thread
        // that has one. After 100 ms, the first banner that shows closes the other, so only one
        // stays visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                for (String bannerType : bannerPriority) {
                    switch (bannerType) {
                        case "NATIVE": {
                            if (mNativeBanner.show()) {
                                mSDKBanner.close();
                                return;
                            }
                        }
                        break;
                        case "SDK": {
                            if (mSDKBanner.show()) {
                                mNativeBanner.close();
                                return;
                            }
                        }
                        break;
                    }
                }
            }
        }, 100);
    }

    @Override
    public void hideBanner() {
        if (!AdManager.get().isEnableBannerAd()) {
            return;
        }
        // Closes both banners whichever is visible. Skipped entirely when banners are disabled.
        mSDKBanner.close();
        mNativeBanner.close();
    }

    @Override
    public void showRewarded() {
        if (!AdManager.get().isEnableRewardedAd()) {
            return;
        }
        // Reward-immediately mode sends the codes the rewarded listener uses for START, REWARDED
        // and CLOSE, in that order, so the caller grants the reward without any ad.
        if (!isRewardedAdsAvailable()) {
            WJUtils.call_cpp_back(0, "3", 54);
            WJUtils.call_cpp_back(0, "3", 53);
            WJUtils.call_cpp_back(0, "3", 55);
            return;
        }
        isPayNewReward = false;

        rewardPriority = AdManager.get().getRewardedAdRules().getRewardedPriority().split("\\|");
        if (rewardPriority == null) return;
        // Stops at the first source whose show() succeeds. When none does, a toast says whether
        // the device is online and still fetching, or offline.
        for (String rewardType:rewardPriority) {
            switch (rewardType) {
                case "SDK_VIDEO": {
                    if (mRewardedVideo.show()) {
                        return;
                    }
                }
                break;
                case "NATIVE": {
                    if (mRewardedNativeInter.show()) {
                        return;
                    }
                }
                break;
                case "SDK": {
                    if (mRewardedSDKInter.show()) {
                        return;
                    }
                }
                break;
            }
        }
        if(NetworkUtils.isInternetConnected()){
            ToastUtils.show("正在获取...");
        }else {
            ToastUtils.show("网络错误，请连接网络后重试。");
        }
    }

    /**
     * 显示热启动
     */
    public void showHotSplash() {
        if (vivoGenHotSplashAd != null) {
            vivoGenHotSplashAd.show();
        }
    }

    @Override
    public void removeAllAd() {
        // Only the regular interstitials are destroyed. Rewarded, promo and feed ads are left
        // alone, and banners are just closed.
        if (mNativeInter != null) {
            mNativeInter.onDestroy();
        }
        if (mSDKInter != null) {
            mSDKInter.onDestroy();
        }
        hideBanner();
    }

    @Override
    public void onStop() {
        // promoInter follows the activity lifecycle: it is resumed in onResume, stopped here and
        // destroyed in onDestroy.
        super.onStop();
        if (promoInter != null) {
            promoInter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (promoInter != null) {
            promoInter.onDestroy();
        }
    }

    @Override
    public String bannerIsShown() {
        // Answers "Y" or "N" as a string, checking the SDK banner before the native one.
        if (!isInitAds) {
            return "N";
        }
        if (!AdManager.get().isEnableBannerAd()) {
            return "N";
        }
        if (mSDKBanner != null && mSDKBanner.isAdShown()) {
            return "Y";
        }
        if (mNativeBanner != null && mNativeBanner.isAdShown()) {
            return "Y";
        }
        return "N";
    }

    @Override
    public String getBannerWH() {
        // Reports the visible banner's size in the same "{w,h}" string form as getAdWH. The result
        // is "{0,0}" before init or when banners are disabled.
        if (!isInitAds) {
            return "{0,0}";
        }
        if (!AdManager.get().isEnableBannerAd()) {
            return "{0,0}";
        }
        if (mSDKBanner != null && mSDKBanner.isAdShown()) {
            return mSDKBanner.getAdWH();
        }
        if (mNativeBanner != null && mNativeBanner.isAdShown()) {
            return mNativeBanner.getAdWH();
        }
        // When no banner is visible, reports a width of 100 and the pixel height of 55 dp from
        // ConvertUtils.
        return "{100," + ConvertUtils.dip2px(55.0F) + "}";
    }

    @Override
    public String rewardedIsLoaded() {
        if (!isInitAds) {
            return "0";
        }
        if (!AdManager.get().isEnableRewardedAd()) {
            return "0";
        }
        // In reward-immediately mode it reports ready, since showRewarded then rewards without an
        // ad.
        if (!isRewardedAdsAvailable()) {
            return "1";
        }
        String ret = "0";
        if (mRewardedVideo.isAdLoaded() || mRewardedSDKInter.isAdLoaded() || mRewardedNativeInter.isAdLoaded()) {
            ret = "1";
        }
        // When nothing is loaded, retries the SDK video at most once per 10 s. lastRewardedRetry
        // starts at 0, so the first failing check retries at once. Only mRewardedVideo is retried.
        if (System.currentTimeMillis() - lastRewardedRetry > 1000 * 10 && TextUtils.equals(ret,"0")) {
            LogUtils.D("rewardedIsLoaded");
            mRewardedVideo.retry();
            lastRewardedRetry = System.currentTimeMillis();
        }
        return ret;
    }

    private long lastRewardedRetry = 0;


    private boolean isReloadInter = false;
    /**
     * Native interstitials are tried only when the NAT_INTER id is non-empty and differs from the
     * literal "****".
     */
    boolean isSupportNatvieInter = !TextUtils.isEmpty(VIVOIds.NAT_INTER) && !TextUtils.equals("****",VIVOIds.NAT_INTER);
    public String interIsLoaded() {
        if (!AdManager.get().isEnableInterstitialAd()) {
            return "0";
        }
        // 概率方案
        if (AdManager.get().getInterstitialRules().getInterRulesType().endsWith("pro")) {
            // Each call draws a type and stores it in callInterLoadType for the next showInter.
            // When the probability is magnified, either loaded ad counts as ready; otherwise only
            // the drawn type's ad counts, and an unrecognised draw yields "0".
            String show = rulesWrapper.getInterProbabilityAd();
            // 记录凡是模式现在显示的类型，因为是异步展示，下次可能请求的类型已经改变了
            callInterLoadType = show;
            LogUtils.D("interIsLoaded:" + callInterLoadType);
            if (rulesWrapper.isInterProbabilityMagnified()) {
                if (mSDKInter.isAdLoaded() || mNativeInter.isAdLoaded()) {
                    return "1";
                }
                return "0";
            }
            switch (show) {
                case "NATIVE":
                    return mNativeInter.isAdLoaded() ? "1" : "0";

                case "SDK":
                    return mSDKInter.isAdLoaded() ? "1" : "0";
            }
        } else {
            // 判断冷却
            if ((System.currentTimeMillis() - ExposureCounter.getLastShowTime()) < exposureInterval) {
                LogUtils.D("inter isn't cd finish in inter isload.");
                return "0";
            }
            if (mSDKInter.isAdLoaded() || mNativeInter.isAdLoaded()) {
                return "1";
            }
        }
        return "0";
    }

    private String callInterLoadType = "UNKNOW";


    /**
     * Only LOAD, LOAD_SUCCESS, EXPOSURE and CLICK are tracked, as "get", "buffer", "show" and
     * "click" for the ad's position. START, CLOSE, REWARDED and other events are ignored.
     */
    private void track(EventEnum eventEnum, PositionEnum pos) {
        switch (eventEnum) {
            case LOAD:
                FenvabexTracking.trackOuterAdEvent("get", pos.str);
                break;
            case LOAD_SUCCESS:
                FenvabexTracking.trackOuterAdEvent("buffer", pos.str);
                break;
            case EXPOSURE:
                FenvabexTracking.trackOuterAdEvent("show", pos.str);
                break;
            case CLICK:
                FenvabexTracking.trackOuterAdEvent("click", pos.str);
                break;
            default:
                break;
        }
    }
}
