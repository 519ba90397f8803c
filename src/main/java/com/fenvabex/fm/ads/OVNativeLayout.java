/*
 * Encloses only the countdown callback, whose ticks carry the seconds as an int.
 */
package com.fenvabex.fm.ads;

/**
 * Holds the countdown listener of the native ad layouts.
 */
public class OVNativeLayout {

    public interface AdCountDownListener {
        void onCountDownStart();

        void onTick(int seconds);

        void onFinish();
    }
}
