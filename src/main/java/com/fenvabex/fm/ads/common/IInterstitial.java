package com.fenvabex.fm.ads.common;

public interface IInterstitial {
    void btCountdown(int seconds);

    void btExposureDelay(int seconds);

    void exposureCD(int seconds);

    void promoExposureTime(int seconds);
}
