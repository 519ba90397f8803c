/*
 * Shared base of the ad sources: subclasses implement load and show and report progress through
 * event(). event() keeps the loaded flag and passes each event to the registered listeners. Shown
 * views go full screen onto the activity's ad layer from AdUtils and are tracked one at a time, so
 * closeAdByDisplayer, close and onDestroy remove the last one shown. The game parameter string is
 * kept as given and read by bannerIsTop.
 */
package com.fenvabex.fm.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every ad source: keeps the host activity, position id, parameter, listeners and loaded
 * state, and puts displayed views on the activity's shared ad layer.
 */
public abstract class BaseAdsImp implements IBehavior {

    private final Activity mHostActivity;
    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread whichever
     * thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Duplicates are not filtered, so a listener added twice hears each event twice.
     */
    private final List<IEventListener> mListeners = new ArrayList<IEventListener>();
    private String mPosId;
    private String mParam;
    private boolean mLoaded = false;
    private boolean mRewardAd = false;
    private View mDisplayedView;

    public BaseAdsImp(Activity activity) {
        this.mHostActivity = activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // A destroyed ad leaves nothing on the ad layer.
        closeAdByDisplayer();
    }

    public abstract void load();

    public abstract boolean show();

    public void setPosId(String posId) {
        this.mPosId = posId;
    }

    public String getPosId() {
        return mPosId;
    }

    public void addAdEventListener(IEventListener listener) {
        mListeners.add(listener);
    }

    /**
     * Tells every listener. LOAD_SUCCESS marks the ad loaded; LOAD, LOAD_FAILED and DESTROY clear
     * it. REWARDED reaches the listeners only from an ad marked as a reward ad.
     */
    protected void event(EventEnum event) {
        switch (event) {
            case LOAD_SUCCESS:
                // Only this case sets the flag. LOAD clears it, so a reload counts as not ready
                // until it succeeds.
                mLoaded = true;
                break;
            case LOAD:
            case LOAD_FAILED:
            case DESTROY:
                mLoaded = false;
                break;
            case REWARDED:
                if (!mRewardAd) {
                    // Returning here skips the listener loop, so a REWARDED event from a source
                    // not marked as a reward ad reaches no listener.
                    return;
                }
                break;
            default:
                break;
        }
        for (IEventListener listener : mListeners) {
            listener.onEvent(this, event);
        }
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public Activity getHostActivity() {
        return mHostActivity;
    }

    /**
     * The ad layer over the activity's content, shared by every ad of that activity.
     */
    public ViewGroup getRootViewGroup() {
        return AdUtils.getActivityViewFrame(mHostActivity);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Puts view full-screen on the ad layer.
     */
    public void showAdByDisplayer(View view) {
        // Detaching from any old parent first lets the same view be shown again; addView would
        // otherwise throw IllegalStateException for a view that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getRootViewGroup().addView(view, lp);
        // Only the newest view is tracked, so a view shown earlier and not closed stays on the
        // layer, out of reach of closeAdByDisplayer.
        mDisplayedView = view;
    }

    public void closeAdByDisplayer() {
        if (mDisplayedView != null) {
            if (mDisplayedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mDisplayedView.getParent()).removeView(mDisplayedView);
            }
            mDisplayedView = null;
        }
    }

    public boolean isAdShown() {
        // isShown also requires the view to be attached and every ancestor to be visible.
        return mDisplayedView != null && mDisplayedView.isShown();
    }

    public void close() {
        closeAdByDisplayer();
    }

    public void param(String param) {
        this.mParam = param;
    }

    public String param() {
        return mParam;
    }

    /**
     * True when the third comma field of param() is "-1".
     */
    public boolean bannerIsTop() {
        if (TextUtils.isEmpty(mParam)) {
            return false;
        }
        // With param "0,1,-1" the split gives three fields and arr[2] is "-1", so the result is
        // true; "0,1" and "0,1,1" give false.
        String[] arr = mParam.split(",");
        return arr.length >= 3 && "-1".equals(arr[2]);
    }

    public void setRewardAd(boolean rewardAd) {
        this.mRewardAd = rewardAd;
    }
}
