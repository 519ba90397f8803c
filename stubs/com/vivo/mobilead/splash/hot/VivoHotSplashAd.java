// Stand-in for the VIVO ad SDK: hot (resume) splash. loadAd later hands a plain full-screen view
// to onHotSplashSuccess (the app adds it) and answers onADPresent, then onADDismissed 3 s later.
package com.vivo.mobilead.splash.hot;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.util.PlaceholderAdView;

public class VivoHotSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final HotSplashAdListener listener;

    public VivoHotSplashAd(Activity activity, HotSplashAdParams params,
                           HotSplashAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This stub always succeeds and never calls onNoAD, where the real SDK reports a failed hot
     * splash.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = PlaceholderAdView.create(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onHotSplashSuccess(view);
                listener.onADPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 3000);
            }
        });
    }
}
