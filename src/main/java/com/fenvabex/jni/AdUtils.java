/*
 * Static bridge that the engine calls for ad requests. Each handler registers once, and
 * showChartboost turns the level number into an enum and posts the call to every handler on the
 * main looper.
 */
package com.fenvabex.jni;

import android.os.Handler;
import android.os.Looper;

import com.fenvabex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine entry for ad requests. Each request reaches every registered handler on the main thread.
 */
public class AdUtils {

    private static final List<JNIAdHandler> sHandlers = new ArrayList<JNIAdHandler>();

    public static void addAdJniListener(JNIAdHandler handler) {
        // Null handlers and repeat registrations are dropped; the repeat check uses equals.
        if (handler != null && !sHandlers.contains(handler)) {
            sHandlers.add(handler);
        }
    }

    /**
     * Called by the engine; level is the ordinal of a ChartboostLevel. An unknown level is handed
     * on as null.
     */
    public static void showChartboost(int level) {
        ChartboostLevel[] levels = ChartboostLevel.values();
        // Level 0 maps to the first constant; -1 or a value past the last ordinal maps to null, so
        // handlers must accept null.
        final ChartboostLevel chartboostLevel = level >= 0 && level < levels.length ? levels[level] : null;
        LogUtils.D("jni showChartboost level:" + level);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JNIAdHandler handler : sHandlers) {
                    handler.showChartboost(chartboostLevel);
                }
            }
        });
    }
}
