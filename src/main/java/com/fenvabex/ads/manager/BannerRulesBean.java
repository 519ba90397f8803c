/*
 * A plain holder of banner rule values, with getters and setters and no checks; AdManager keeps
 * one instance as the banner defaults. Every field starts at the Java default (false, zero or
 * null) until its setter runs, so a reader must handle a null bannerPriority.
 */
package com.fenvabex.ads.manager;

public class BannerRulesBean {
    private boolean enableBannerClose;
    private int bannerShowInterval;
    private int bannerCloseButtonScale;
    private int bannerRefreshInterval;
    /**
     * Stored as the raw string with no parsing or validation here; an unset value stays null.
     */
    private String bannerPriority;
    private boolean enableBannerClickRefresh;

    public boolean isEnableBannerClose() {
        return enableBannerClose;
    }

    public void setEnableBannerClose(boolean enableBannerClose) {
        this.enableBannerClose = enableBannerClose;
    }

    public int getBannerShowInterval() {
        return bannerShowInterval;
    }

    public void setBannerShowInterval(int bannerShowInterval) {
        this.bannerShowInterval = bannerShowInterval;
    }

    public int getBannerCloseButtonScale() {
        return bannerCloseButtonScale;
    }

    public void setBannerCloseButtonScale(int bannerCloseButtonScale) {
        this.bannerCloseButtonScale = bannerCloseButtonScale;
    }

    public int getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(int bannerRefreshInterval) {
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    public String getBannerPriority() {
        return bannerPriority;
    }

    public void setBannerPriority(String bannerPriority) {
        this.bannerPriority = bannerPriority;
    }

    public boolean isEnableBannerClickRefresh() {
        return enableBannerClickRefresh;
    }

    public void setEnableBannerClickRefresh(boolean enableBannerClickRefresh) {
        this.enableBannerClickRefresh = enableBannerClickRefresh;
    }
}
