/*
 * Interstitial rule values held as a plain bean with no checks; AdManager keeps one as the
 * interstitial defaults. RulesWrapper reads it live on every draw, so a setter called between
 * draws changes the next draw. Apart from interRulesType, which starts as "", every field starts
 * at the Java default (zero or null).
 */
package com.fenvabex.ads.manager;

public class InterstitialRulesBean {
    private int interCloseButtonScale;
    private int interCloseButtonShowDelay;
    private int interCountdown;
    private int interShowInterval;
    /**
     * Null until set; stored as given with no parsing.
     */
    private String interPriority;
    /**
     * "" is the priority scheme; a value ending in "pro" is the probability scheme.
     */
    private String interRulesType = "";
    private int interFirstShowInterval;
    private int promoteAdShowTime;
    /**
     * RulesWrapper compares its run of empty draws against this value with >=. At the default 0
     * the check holds on every draw, so every draw is reported as magnified.
     */
    private int interVacancyValue;
    /**
     * These four per cent weights are summed by RulesWrapper in the order native, sdk, api, video.
     * For example, weights 30, 20, 10, 0 give draws 0-29 native, 30-49 sdk, 50-59 api and 60-99
     * empty. The sum is not checked, so if it passes 100 the kinds summed last get a smaller share
     * than their value.
     */
    private int apiInterProbabilityValue;
    private int nativeInterProbabilityValue;
    private int sdkInterProbabilityValue;
    private int videoInterProbabilityValue;

    public int getInterCloseButtonScale() {
        return interCloseButtonScale;
    }

    public void setInterCloseButtonScale(int interCloseButtonScale) {
        this.interCloseButtonScale = interCloseButtonScale;
    }

    public int getInterCloseButtonShowDelay() {
        return interCloseButtonShowDelay;
    }

    public void setInterCloseButtonShowDelay(int interCloseButtonShowDelay) {
        this.interCloseButtonShowDelay = interCloseButtonShowDelay;
    }

    public int getInterCountdown() {
        return interCountdown;
    }

    public void setInterCountdown(int interCountdown) {
        this.interCountdown = interCountdown;
    }

    public int getInterShowInterval() {
        return interShowInterval;
    }

    public void setInterShowInterval(int interShowInterval) {
        this.interShowInterval = interShowInterval;
    }

    public String getInterPriority() {
        return interPriority;
    }

    public void setInterPriority(String interPriority) {
        this.interPriority = interPriority;
    }

    public String getInterRulesType() {
        return interRulesType;
    }

    public void setInterRulesType(String interRulesType) {
        // A null passed here replaces the "" start value, so any reader that compares the type
        // must handle null.
        this.interRulesType = interRulesType;
    }

    public int getInterFirstShowInterval() {
        return interFirstShowInterval;
    }

    public void setInterFirstShowInterval(int interFirstShowInterval) {
        this.interFirstShowInterval = interFirstShowInterval;
    }

    public int getPromoteAdShowTime() {
        return promoteAdShowTime;
    }

    public void setPromoteAdShowTime(int promoteAdShowTime) {
        this.promoteAdShowTime = promoteAdShowTime;
    }

    public int getInterVacancyValue() {
        return interVacancyValue;
    }

    public void setInterVacancyValue(int interVacancyValue) {
        this.interVacancyValue = interVacancyValue;
    }

    public int getApiInterProbabilityValue() {
        return apiInterProbabilityValue;
    }

    public void setApiInterProbabilityValue(int apiInterProbabilityValue) {
        this.apiInterProbabilityValue = apiInterProbabilityValue;
    }

    public int getNativeInterProbabilityValue() {
        return nativeInterProbabilityValue;
    }

    public void setNativeInterProbabilityValue(int nativeInterProbabilityValue) {
        this.nativeInterProbabilityValue = nativeInterProbabilityValue;
    }

    public int getSdkInterProbabilityValue() {
        return sdkInterProbabilityValue;
    }

    public void setSdkInterProbabilityValue(int sdkInterProbabilityValue) {
        this.sdkInterProbabilityValue = sdkInterProbabilityValue;
    }

    public int getVideoInterProbabilityValue() {
        return videoInterProbabilityValue;
    }

    public void setVideoInterProbabilityValue(int videoInterProbabilityValue) {
        this.videoInterProbabilityValue = videoInterProbabilityValue;
    }
}
