// Stand-in for the VIVO ad SDK: interstitial. load answers onAdReady later on the main looper;
// showAd later lays a plain full-screen view over the activity's content and answers onAdShow, a
// tap on it answers onAdClick, and after 3 s it removes the view and answers onAdClosed.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenvabex.utils.LogUtils;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.util.PlaceholderAdView;

public class VivoInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private View view;

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            PlaceholderAdView.remove(view);
            listener.onAdClosed();
        }
    };

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params,
                              IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * This stub always answers onAdReady and never calls onAdFailed, where the real SDK reports a
     * failed request.
     */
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
                view = PlaceholderAdView.cover(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                listener.onAdShow();
                handler.postDelayed(close, 3000);
            }
        });
    }
}
