// Stand-in for the VIVO ad SDK: banner. Its view (a plain "广告" bar) exists at construction;
// onAdReady follows on the main looper, onAdShow after the first layout that finds the bar on
// screen, onAdClick on each click. After destroy() it answers nothing more.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvabex.utils.LogUtils;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.util.PlaceholderAdView;

public class VivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView adView;

    /**
     * This stub never calls onAdFailed or onAdClosed, while the real SDK reports a failed banner
     * request through onAdFailed.
     */
    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        LogUtils.D("banner load " + params.posId);
        final TextView view = PlaceholderAdView.create(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        adView = view;
        float density = activity.getResources().getDisplayMetrics().density;
        adView.setMinWidth((int) (320 * density));
        adView.setMinHeight((int) (50 * density));
        // Layout passes tell when the bar is first on screen.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (view.isShown()) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdShow();
                                }
                            });
                        }
                    }
                });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adView.setOnClickListener(null);
    }
}
