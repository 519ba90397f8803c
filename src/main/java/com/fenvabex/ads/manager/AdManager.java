/*
 * Holds one process-wide set of ad rules and default parameters, reached through get(). Each
 * setter stores the reference it is given and each getter returns that same reference, so a getter
 * returns null until its setter has run. BaseExecutor.onCreate stores the default parameter here.
 * The four isEnable methods all answer from that one parameter, so they always agree.
 */
package com.fenvabex.ads.manager;

import com.fenvabex.fm.ads.mg.AdParamInfo;

/**
 * Keeps the default rules of each ad kind and the executor's default parameters. There is no
 * remote rule source, so the rules in effect are the defaults.
 */
public class AdManager {

    /**
     * Built when the class loads, so get() never returns null.
     */
    private static final AdManager sInstance = new AdManager();

    private BannerRulesBean mBannerRules;
    private InterstitialRulesBean mInterstitialRules;
    private RewardedAdRulesBean mRewardedAdRules;
    private SplashRulesBean mSplashRules;
    private AdParamInfo mDefaultParam;

    public static AdManager get() {
        return sInstance;
    }

    public void setDefaultBannerRules(BannerRulesBean rules) {
        mBannerRules = rules;
    }

    public void setDefaultInterstitialRules(InterstitialRulesBean rules) {
        mInterstitialRules = rules;
    }

    public void setDefaultRewardedAdRules(RewardedAdRulesBean rules) {
        mRewardedAdRules = rules;
    }

    public void setDefaultSplashRules(SplashRulesBean rules) {
        mSplashRules = rules;
    }

    public void setDefaultParam(AdParamInfo param) {
        mDefaultParam = param;
    }

    public BannerRulesBean getBannerRules() {
        return mBannerRules;
    }

    public InterstitialRulesBean getInterstitialRules() {
        return mInterstitialRules;
    }

    public RewardedAdRulesBean getRewardedAdRules() {
        return mRewardedAdRules;
    }

    public SplashRulesBean getSplashRules() {
        return mSplashRules;
    }

    /**
     * Every ad kind answers the same switch; no per-kind setting is read.
     */
    public boolean isEnableBannerAd() {
        return isAdOpen();
    }

    public boolean isEnableInterstitialAd() {
        return isAdOpen();
    }

    public boolean isEnableRewardedAd() {
        return isAdOpen();
    }

    public boolean isEnableSplashAd() {
        return isAdOpen();
    }

    /**
     * Ads are open unless the default parameters say they are closed.
     */
    private boolean isAdOpen() {
        // A missing parameter or a missing SDK section counts as open, so every isEnable method
        // answers true before any parameter has been stored.
        if (mDefaultParam == null || mDefaultParam.getSdkManageInfo() == null) {
            return true;
        }
        return mDefaultParam.getSdkManageInfo().isIfAdOpen();
    }
}
