/*
 * Adapts VIVONatInterView for callers that use OVNativeLayout's countdown listener. The
 * constructor captures the close view's layout params once. startCountDown wraps the given
 * listener in the AdCountDownListener that the inherited startCountDown takes, forwarding start,
 * each tick's value and finish unchanged.
 */
package com.fenvabex.ads.vivo;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvabex.fm.ads.OVNativeLayout;
import com.fenvabex.fm.ads.enums.PositionEnum;

/**
 * The interstitial view holder used by the native splash, with the close view's layout params
 * exposed and a countdown for an OVNativeLayout listener.
 */
public class VivoNativeLayout extends VIVONatInterView {

    public FrameLayout.LayoutParams closeParam;

    public VivoNativeLayout(Activity activity, PositionEnum position) {
        super(activity, position);
        // Requires the close view's params to be FrameLayout.LayoutParams, or the cast throws.
        closeParam = (FrameLayout.LayoutParams) getClose().getLayoutParams();
    }

    public void startCountDown(final OVNativeLayout.AdCountDownListener listener) {
        startCountDown(new AdCountDownListener() {
            @Override
            public void onCountDownStart() {
                listener.onCountDownStart();
            }

            @Override
            public void onTick(int left) {
                listener.onTick(left);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }
}
