// Stand-in for the analytics library: each event is only logged, "track <event> <values>".
package com.fenvabex.statistics;

import android.text.TextUtils;

import com.fenvabex.utils.LogUtils;

public class FenvabexTracking {
    public static void trackOuterAdEvent(String event, String position) {
        LogUtils.I("track " + event + " " + position);
    }

    public static void trackThirdPlatformPayEvent(String event, String[] values) {
        LogUtils.I("track " + event + " " + TextUtils.join(",", values));
    }
}
