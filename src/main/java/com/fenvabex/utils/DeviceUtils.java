/*
 * Answers device queries through the Context that Utils.init stored; the network check is
 * forwarded to NetworkUtils, and the id is read from system settings first, then from private
 * preferences.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String PREFS_NAME = "fenvabex_device";
    private static final String KEY_DEVICE_ID = "device_id";

    public static boolean isNetworkConnected() {
        return NetworkUtils.isInternetConnected();
    }

    /**
     * ANDROID_ID; without one, a random id made once and kept in SharedPreferences.
     */
    public static String getDeviceIdV2() {
        Context context = Utils.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The generated UUID is saved, so later calls and restarts return the same id until app
        // data is cleared; a stored value that is empty counts as missing and is replaced.
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
