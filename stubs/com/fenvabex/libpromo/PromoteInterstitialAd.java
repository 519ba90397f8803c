// Stand-in for the house-ads library: its promo server is not here, so nothing ever loads
// (isLoaded stays false) and the listener is never called.
package com.fenvabex.libpromo;

import android.app.Activity;

import com.fenvabex.utils.LogUtils;

public class PromoteInterstitialAd {
    private IPromoteAdListener listener;

    public PromoteInterstitialAd(Activity activity) {
    }

    public void loadAd() {
        LogUtils.I("promote ad: no promo server, nothing loaded");
    }

    public void setClickClose(boolean clickClose) {
    }

    public void setPromoteAdListener(IPromoteAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        LogUtils.W("promote ad not loaded");
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
