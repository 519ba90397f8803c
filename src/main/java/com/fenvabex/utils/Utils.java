/*
 * Static holder filled by BaseApplication.onCreate; any read before init gets null.
 */
package com.fenvabex.utils;

import android.content.Context;

/**
 * Keeps the application Context that every utils class reads.
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Storing the application Context avoids keeping an Activity alive; the given context is
        // kept only when it has no application Context.
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
