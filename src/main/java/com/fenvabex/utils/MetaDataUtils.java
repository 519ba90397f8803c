/*
 * Reads the manifest's application meta-data through the package manager, using the Context that
 * Utils.init stored.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {

    /**
     * The application meta-data value of key as a string (numbers too), or null if absent.
     */
    public static String getStringValue(String key) {
        Context context = Utils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            // Any value type is turned into text, so an integer 3 returns "3" and a boolean
            // returns "true"; a missing key and a missing bundle both give null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, this is logged and returned as null rather
            // than thrown.
            LogUtils.E("meta-data " + key + " not found: " + e.getMessage());
            return null;
        }
    }
}
