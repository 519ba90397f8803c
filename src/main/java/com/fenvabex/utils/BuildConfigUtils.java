/*
 * Maps the current configuration orientation to a sensor orientation constant, so the device may
 * rotate but stays within landscape or portrait.
 */
package com.fenvabex.utils;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class BuildConfigUtils {

    /**
     * The app's orientation as an ActivityInfo constant, taken from the current configuration.
     */
    public static int getScreenOrientation() {
        int orientation = Utils.getContext().getResources().getConfiguration().orientation;
        // Square and undefined orientations fall to the portrait branch; only landscape yields the
        // landscape constant.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }
}
