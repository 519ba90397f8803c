/*
 * Default ad parameters that an executor builds and hands to AdManager. They hold a channel
 * section of splash, banner, interstitial and getFree settings, and an SDK section with the
 * ads-open switch. Only the SDK section can be read back; the channel section has no getter here.
 * AdManager reads getSdkManageInfo().isIfAdOpen() and treats a missing section as open.
 */
package com.fenvabex.fm.ads.mg;

/**
 * An executor's default ad parameters: the channel's ad settings and whether ads are open.
 */
public class AdParamInfo {

    private ChannelManageInfo channelManageInfo;
    /**
     * Null until set, in which case AdManager counts ads as open.
     */
    private SDKManageInfo sdkManageInfo;

    public void setChannelManageInfo(ChannelManageInfo channelManageInfo) {
        this.channelManageInfo = channelManageInfo;
    }

    public void setSdkManageInfo(SDKManageInfo sdkManageInfo) {
        this.sdkManageInfo = sdkManageInfo;
    }

    public SDKManageInfo getSdkManageInfo() {
        return sdkManageInfo;
    }

    /**
     * Channel settings grouped by name prefix: splash, ban, inter and getFree. Each field has a
     * setter and no getter, so nothing in this class reads them back.
     */
    public static class ChannelManageInfo {
        private int splashCloseCountdown;
        /**
         * The priority fields here are raw strings, stored with no parsing.
         */
        private String splashOriginPriority;
        private boolean banIfClickRefresh;
        private boolean banIfDisCloseButt;
        private String banOriginPriority;
        private int banRefreshInterval;
        private int interNatiInterval;
        private int interCloseCountdown;
        private int interInterDisInterval;
        private String interOriginPriority;
        private int getFreeInterCloseCountdown;
        private int getFreeEffectCountdown;
        private String getFreeOriginPriority;

        public void setSplashCloseCountdown(int splashCloseCountdown) {
            this.splashCloseCountdown = splashCloseCountdown;
        }

        public void setSplashOriginPriority(String splashOriginPriority) {
            this.splashOriginPriority = splashOriginPriority;
        }

        public void setBanIfClickRefresh(boolean banIfClickRefresh) {
            this.banIfClickRefresh = banIfClickRefresh;
        }

        public void setBanIfDisCloseButt(boolean banIfDisCloseButt) {
            this.banIfDisCloseButt = banIfDisCloseButt;
        }

        public void setBanOriginPriority(String banOriginPriority) {
            this.banOriginPriority = banOriginPriority;
        }

        public void setBanRefreshInterval(int banRefreshInterval) {
            this.banRefreshInterval = banRefreshInterval;
        }

        public void setInterNatiInterval(int interNatiInterval) {
            this.interNatiInterval = interNatiInterval;
        }

        public void setInterCloseCountdown(int interCloseCountdown) {
            this.interCloseCountdown = interCloseCountdown;
        }

        public void setInterInterDisInterval(int interInterDisInterval) {
            this.interInterDisInterval = interInterDisInterval;
        }

        public void setInterOriginPriority(String interOriginPriority) {
            this.interOriginPriority = interOriginPriority;
        }

        public void setGetFreeInterCloseCountdown(int getFreeInterCloseCountdown) {
            this.getFreeInterCloseCountdown = getFreeInterCloseCountdown;
        }

        public void setGetFreeEffectCountdown(int getFreeEffectCountdown) {
            this.getFreeEffectCountdown = getFreeEffectCountdown;
        }

        public void setGetFreeOriginPriority(String getFreeOriginPriority) {
            this.getFreeOriginPriority = getFreeOriginPriority;
        }
    }

    public static class SDKManageInfo {
        /**
         * Starts true, so an SDK section created without setIfAdOpen keeps ads open. Only an
         * explicit setIfAdOpen(false) turns every isEnable method of AdManager false, once this
         * object is its default parameter.
         */
        private boolean ifAdOpen = true;

        public void setIfAdOpen(boolean ifAdOpen) {
            this.ifAdOpen = ifAdOpen;
        }

        public boolean isIfAdOpen() {
            return ifAdOpen;
        }
    }
}
