/*
 * Returns the screen size and density of the application Context that Utils.init stored.
 */
package com.fenvabex.utils;

import android.util.DisplayMetrics;

public class ActivityUtils {

    public static DisplayMetrics getScreenMetrics() {
        return Utils.getContext().getResources().getDisplayMetrics();
    }
}
