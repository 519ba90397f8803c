/*
 * Banner controls beyond showing: close, a shown query, size text, close button visibility and
 * refresh settings.
 */
package com.fenvabex.fm.ads.common;

public interface IBanner {
    void close();

    boolean isAdShown();

    String getAdWH();

    void setCloseButtonVisible(boolean visible);

    void setRefreshInterval(int seconds);

    void setRefreshAvailable(boolean available);
}
