/*
 * Reads the application label through the package manager, using the Context that Utils.init
 * stored, so init must run first.
 */
package com.fenvabex.utils;

import android.content.Context;

public class AppInfoUtils {

    /**
     * The application label.
     */
    public static String getAppName() {
        Context context = Utils.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
