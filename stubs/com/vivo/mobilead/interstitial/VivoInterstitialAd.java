// Stand-in for the VIVO ad SDK: interstitial. load answers onAdReady and showAd answers onAdShow,
// each later on the main looper; nothing is drawn.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvabex.utils.LogUtils;
import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params,
                              IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        LogUtils.D("interstitial load " + params.posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
