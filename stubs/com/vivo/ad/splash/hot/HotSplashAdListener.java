// Stand-in for the VIVO ad SDK: listener of the hot (resume) splash, which hands its view to the
// app in onHotSplashSuccess.
package com.vivo.ad.splash.hot;

import android.view.View;

import com.vivo.ad.model.AdError;

public interface HotSplashAdListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onHotSplashSuccess(View view);
}
