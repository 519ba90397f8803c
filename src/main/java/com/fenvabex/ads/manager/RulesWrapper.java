/*
 * Turns the interstitial probability weights into one random ad kind per call and tracks runs of
 * empty draws. Each getInterProbabilityAd call reads the bean fresh, draws, then updates the
 * vacancy count and the magnified flag. isInterProbabilityMagnified reports the state left by the
 * latest draw, so it must be asked after that draw.
 */
package com.fenvabex.ads.manager;

import java.util.Random;

/**
 * The probability scheme of the interstitial rules, read live from the bean. The probability
 * values are per cent.
 */
public class RulesWrapper {

    private final InterstitialRulesBean mRules;
    private final Random mRandom = new Random();
    /**
     * Vacancies drawn in a row since the last draw that picked an ad.
     */
    private int mVacancyCount = 0;
    private boolean mMagnified = false;

    public RulesWrapper(InterstitialRulesBean rules) {
        this.mRules = rules;
    }

    /**
     * One draw in [0, 100): "NATIVE", "SDK", "API" or "VIDEO" by their weights, in that order, or
     * "UNKNOW" when the draw falls past them.
     */
    public String getInterProbabilityAd() {
        int draw = mRandom.nextInt(100);
        int nativeBound = mRules.getNativeInterProbabilityValue();
        int sdkBound = nativeBound + mRules.getSdkInterProbabilityValue();
        int apiBound = sdkBound + mRules.getApiInterProbabilityValue();
        // The bounds are cumulative. Weights 30, 20, 10, 0 give bounds 30, 50, 60, 60, so a draw
        // of 55 yields API and a draw of 75 yields UNKNOW.
        int videoBound = apiBound + mRules.getVideoInterProbabilityValue();
        String type;
        if (draw < nativeBound) {
            type = "NATIVE";
        } else if (draw < sdkBound) {
            type = "SDK";
        } else if (draw < apiBound) {
            type = "API";
        } else if (draw < videoBound) {
            type = "VIDEO";
        } else {
            type = "UNKNOW";
        }
        if ("UNKNOW".equals(type)) {
            mVacancyCount++;
        }
        // Set before the reset below, so the draw that ends a run still sees the count the run
        // reached. With interVacancyValue 2, the draws UNKNOW, UNKNOW, SDK give false, true, true,
        // and the next draw starts again from 0.
        mMagnified = mVacancyCount >= mRules.getInterVacancyValue();
        if (!"UNKNOW".equals(type)) {
            mVacancyCount = 0;
        }
        return type;
    }

    /**
     * True once interVacancyValue vacancies came in a row; the ad drawn right after such a run is
     * still magnified, and the draw after it starts counting anew.
     */
    public boolean isInterProbabilityMagnified() {
        return mMagnified;
    }

    public boolean enableInterProbabilityDisplay() {
        // False when all four weights are zero or below; every draw then returns UNKNOW.
        return mRules.getNativeInterProbabilityValue() > 0
                || mRules.getSdkInterProbabilityValue() > 0
                || mRules.getApiInterProbabilityValue() > 0
                || mRules.getVideoInterProbabilityValue() > 0;
    }
}
