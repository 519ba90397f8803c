/*
 * The activity lifecycle calls and ad requests an executor answers; the banner and rewarded
 * queries return strings, not booleans.
 */
package com.fenvabex.fm.ads.common;

/**
 * What the game side asks of an ad executor.
 */
public interface IExecutor {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void showBanner();

    void hideBanner();

    void showInter();

    void showRewarded();

    void removeAllAd();

    String bannerIsShown();

    String getBannerWH();

    String rewardedIsLoaded();
}
