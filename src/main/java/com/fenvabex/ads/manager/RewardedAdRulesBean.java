/*
 * Rewarded ad rule values kept as a plain bean with getters and setters and no checks; AdManager
 * keeps one instance as the rewarded defaults. Fields start at false, zero and null until set.
 */
package com.fenvabex.ads.manager;

public class RewardedAdRulesBean {
    private boolean enableRewardImmediately;
    private int rewardedInterCloseButtonScale;
    /**
     * Stored as the raw string with no parsing here; an unset value reads as null.
     */
    private String rewardedPriority;
    private int rewardedInterCountdown;
    private int rewardedInterCloseButtonShowDelay;

    public boolean isEnableRewardImmediately() {
        return enableRewardImmediately;
    }

    public void setEnableRewardImmediately(boolean enableRewardImmediately) {
        this.enableRewardImmediately = enableRewardImmediately;
    }

    public int getRewardedInterCloseButtonScale() {
        return rewardedInterCloseButtonScale;
    }

    public void setRewardedInterCloseButtonScale(int rewardedInterCloseButtonScale) {
        this.rewardedInterCloseButtonScale = rewardedInterCloseButtonScale;
    }

    public String getRewardedPriority() {
        return rewardedPriority;
    }

    public void setRewardedPriority(String rewardedPriority) {
        this.rewardedPriority = rewardedPriority;
    }

    public int getRewardedInterCountdown() {
        return rewardedInterCountdown;
    }

    public void setRewardedInterCountdown(int rewardedInterCountdown) {
        this.rewardedInterCountdown = rewardedInterCountdown;
    }

    public int getRewardedInterCloseButtonShowDelay() {
        return rewardedInterCloseButtonShowDelay;
    }

    public void setRewardedInterCloseButtonShowDelay(int rewardedInterCloseButtonShowDelay) {
        this.rewardedInterCloseButtonShowDelay = rewardedInterCloseButtonShowDelay;
    }
}
