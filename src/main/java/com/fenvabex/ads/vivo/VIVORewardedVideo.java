/*
 * Loads and shows a vivo SDK rewarded video for the host activity and turns the SDK's video
 * callbacks into events. onCreate builds the request parameters and schedules the first load one
 * second later; each load creates a fresh video object. Failed and frequency-limited loads retry
 * with a growing delay on the same handler as the first load, and completion or an early close
 * loads the next video. An optional close listener is told when the video closes.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VIVORewardedVideo extends BaseAdsImp implements VideoAdListener {

    private VivoVideoAd videoAD;

    private VideoAdParams.Builder builder;

    public VIVORewardedVideo(Activity activity) {
        super(activity);
        // Turns on hardware acceleration for the whole host window, not only for this ad.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    //视频关闭监听器
    private OnVideoCloseLisenter lisenter;


    public interface OnVideoCloseLisenter{
        void onClose();
    }

    public VivoVideoAd getVideoAD() {
        return videoAD;
    }

    public void setOnVideoCloseLisenter(OnVideoCloseLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * A retry waits retryCount times RETRY_TIME: 5, 10, up to 50 seconds; the eleventh attempt
     * wraps the count to 0 and retries at once.
     */
    private int MAX_RETRY_COUNT = 10;
    private long RETRY_TIME = 5000;

    private int retryCount = 0;
    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates this
     * object.
     */
    private Handler retryHandler = new Handler();
    private Runnable retryRunnable;

    @Override
    public void onCreate() {
        super.onCreate();

        //准备视频广告
        if(getPosId() == null || TextUtils.equals("****", getPosId())){
            LogUtils.D("reward video id is empty");
            return;
        }
        builder = new VideoAdParams.Builder(getPosId());

        // The first load waits one second, on the retry handler so that onDestroy can cancel it.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.D("create load.");
                load();
            }
        }, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No pending first load or retry may create an ad for the destroyed activity.
        retryHandler.removeCallbacksAndMessages(null);
        if (videoAD != null) {
            event(EventEnum.DESTROY);
            videoAD = null;
        }
    }

    public void retry(){
        // isAdLoaded comes from the base class; a loaded ad resets the backoff and schedules
        // nothing.
        if(isAdLoaded()){
            LogUtils.D("rewarded video isAdLoaded");
            retryCount = 0;
            return;
        }
        LogUtils.D("rewarded video reload");

        retryCount ++;
        if(retryCount>MAX_RETRY_COUNT)
            retryCount = 0;

        // One runnable is reused and any pending run removed before posting, so at most one retry
        // waits at a time.
        if(retryRunnable != null)
            retryHandler.removeCallbacks(retryRunnable);
        else
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    VIVORewardedVideo.this.load();
                }
            };

        retryHandler.postDelayed(retryRunnable, retryCount*RETRY_TIME);
    }

    @Override
    public void load(){

        if (builder != null) {
            // Each load replaces videoAD with a new SDK object, and show() uses whichever was
            // created last; without a builder, as after a missing id, it only logs.
            videoAD = new VivoVideoAd(getHostActivity(), builder.build(), this);
            event(EventEnum.LOAD);
            videoAD.loadAd();
        }else{
            LogUtils.D("rewarded video is empty");
        }
    }

    @Override
    public boolean show() {
        // When nothing is loaded, show starts a new load and returns false instead of waiting.
        if(isAdLoaded() && videoAD != null){
            videoAD.showAd(getHostActivity());
            return true;
        }

        load();
        return false;
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.VIDEO;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.VIVO;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }

    @Override
    public void onAdLoad() {
        LogUtils.D("onAdLoad");
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdFailed(String error) {
        LogUtils.E("video load failed"+error);
        event(EventEnum.LOAD_FAILED);
        // Load errors and onFrequency schedule a retry; onNetError only reports LOAD_FAILED.
        retry();
    }

    @Override
    public void onVideoStart() {
        event(EventEnum.START);
    }

    @Override
    public void onVideoCompletion() {
        event(EventEnum.REWARDED);
        // Preloads the next video right after the reward is granted.
        load();
    }

    @Override
    public void onVideoClose(int position) {
        // An early close loads the next video, then reports CLOSE and calls the listener;
        // onVideoCloseAfterComplete skips the load because onVideoCompletion already started one.
        load();
        event(EventEnum.CLOSE);
        if(lisenter != null)
            lisenter.onClose();
    }

    @Override
    public void onVideoCloseAfterComplete() {
        if(lisenter != null)
            lisenter.onClose();
        event(EventEnum.CLOSE);
    }

    @Override
    public void onVideoError(String error) {
        LogUtils.D("onVideoError : "+error);
        // A playback error is reported as a failed exposure followed by a close.
        event(EventEnum.EXPOSURE_ERROR);
        event(EventEnum.CLOSE);
    }


    @Override
    public void onFrequency() {
        LogUtils.D("onFrequency");
        event(EventEnum.LOAD_FAILED);
        retry();
    }

    @Override
    public void onNetError(String error) {
        LogUtils.D("onNetError : "+error);
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onRequestLimit() {
        // Only logged: no event fires and no retry is scheduled.
        LogUtils.D("onRequestLimit ");
    }
}
