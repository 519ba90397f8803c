/*
 * A plain holder of the splash countdown and priority string, kept by AdManager as the splash
 * defaults; they start at 0 and null until set.
 */
package com.fenvabex.ads.manager;

public class SplashRulesBean {
    private int splashCountdown;
    private String splashPriority;

    public int getSplashCountdown() {
        return splashCountdown;
    }

    public void setSplashCountdown(int splashCountdown) {
        this.splashCountdown = splashCountdown;
    }

    public String getSplashPriority() {
        return splashPriority;
    }

    public void setSplashPriority(String splashPriority) {
        this.splashPriority = splashPriority;
    }
}
