/*
 * Moves from the splash activity to the game activity whose class name comes from app meta-data,
 * through one shared instance.
 */
package com.fenvabex.fm.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;

public class IntentUtils {

    private static final String GAME_ACTIVITY_KEY = "FENVABEX_GAME_ACTIVITY";
    private static final IntentUtils sInstance = new IntentUtils();

    public static IntentUtils getInstance() {
        return sInstance;
    }

    /**
     * Starts the game activity named by the app meta-data FENVABEX_GAME_ACTIVITY and finishes the
     * splash. A splash that is already finishing has jumped once and does nothing.
     */
    public void jumpSplashNextAct(Activity activity) {
        if (activity.isFinishing()) {
            LogUtils.D("splash already finishing, skip jump.");
            return;
        }
        String gameActivity = MetaDataUtils.getStringValue(GAME_ACTIVITY_KEY);
        if (TextUtils.isEmpty(gameActivity)) {
            LogUtils.E("meta-data " + GAME_ACTIVITY_KEY + " is empty.");
        } else {
            Intent intent = new Intent();
            // With the activity as context, setClassName resolves the class inside this app's own
            // package.
            intent.setClassName(activity, gameActivity);
            activity.startActivity(intent);
        }
        // Runs even when the meta-data is empty, so the splash closes without starting another
        // activity.
        activity.finish();
    }
}
