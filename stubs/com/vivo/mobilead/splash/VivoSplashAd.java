// Stand-in for the VIVO ad SDK: launch splash. loadAd later lays a plain full-screen view over
// the activity's content and answers onADPresent; after a 3 s countdown it removes the view and
// answers onADDismissed. close() removes the view and cancels what is pending.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenvabex.utils.LogUtils;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.util.PlaceholderAdView;

public class VivoSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private View view;

    private final Runnable present = new Runnable() {
        @Override
        public void run() {
            view = PlaceholderAdView.cover(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onADClicked();
                }
            });
            listener.onADPresent();
            handler.postDelayed(dismiss, 3000);
        }
    };

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            removeView();
            listener.onADDismissed();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * This stub always presents and never calls onNoAD, where the real SDK reports a splash that
     * failed to load.
     */
    public void loadAd() {
        LogUtils.D("splash load " + params.posId);
        handler.post(present);
    }

    public void close() {
        handler.removeCallbacks(present);
        handler.removeCallbacks(dismiss);
        removeView();
    }

    private void removeView() {
        PlaceholderAdView.remove(view);
        view = null;
    }
}
