/*
 * Reports an activity's own orientation as 0 or 1, read from that activity's resources rather than
 * the application's.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * 0 when the activity is in landscape, 1 otherwise (portrait).
     */
    public static int getActivityScreenOrientation(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        // A square or undefined orientation also yields 1.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
