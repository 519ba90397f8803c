package com.fenvabex.fm.ads.common;

public interface IBanner {
    void close();

    boolean isAdShown();

    String getAdWH();

    void btVisible(boolean visible);

    void dataRefreshInterval(int seconds);

    void funRefreshAvailable(boolean available);
}
