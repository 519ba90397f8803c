// Stand-in for the VIVO ad SDK: the activity that plays a reward video. It shows a plain view,
// reports onVideoStart, and 3 s later onVideoCompletion, finishes and reports
// onVideoCloseAfterComplete; left before the end, it reports onVideoClose(0). Its listener is the
// one VivoVideoAd.showAd set last.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.video.VideoAdListener;

public class RewardVideoActivity extends Activity {
    static VideoAdListener sListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAdListener listener;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("视频广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        listener = sListener;
        if (listener == null) {
            finish();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completed = true;
                listener.onVideoCompletion();
                finish();
                listener.onVideoCloseAfterComplete();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (listener != null && !completed && isFinishing()) {
            final VideoAdListener closed = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closed.onVideoClose(0);
                }
            });
        }
        super.onDestroy();
    }
}
