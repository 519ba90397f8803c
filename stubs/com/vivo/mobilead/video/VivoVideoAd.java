// Stand-in for the VIVO ad SDK: reward video. loadAd answers onAdLoad later on the main looper;
// showAd starts RewardVideoActivity, which plays the (pretend) video and reports to the listener.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvabex.utils.LogUtils;
import com.vivo.ad.video.VideoAdListener;

public class VivoVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * This stub always answers onAdLoad and never calls onAdFailed, onNetError or onRequestLimit.
     */
    public void loadAd() {
        LogUtils.D("video load " + params.posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad();
            }
        });
    }

    public void showAd(Activity activity) {
        RewardVideoActivity.sListener = listener;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
