/*
 * Writes to Logcat at four levels under one fixed tag, which the tests filter on to read the
 * module's output.
 */
package com.fenvabex.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Fenvabex";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void W(String msg) {
        Log.w(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
