package com.fenvabex.fm.ads.common;

/**
 * Interstitial timing settings, each given as a whole number of seconds.
 */
public interface IInterstitial {
    void setCloseButtonCountdown(int seconds);

    void setCloseButtonShowDelay(int seconds);

    void setExposureCD(int seconds);

    void setPromoExposureTime(int seconds);
}
