/*
 * Trampoline activity: it stores its launch extras in a static field for later readers, starts
 * another activity by class name, and finishes so it leaves no screen behind.
 */
package wj.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvabex.utils.MetaDataUtils;

/**
 * Launcher activity. Keeps the extras the app was launched with and hands on to the splash
 * activity named by the application meta-data FENVABEX_SPLASH_ACTIVITY.
 */
public class PrivacyPageActivity extends Activity {
    private static Bundle sIntentExtras;

    public static Bundle getIntentExtras() {
        return sIntentExtras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras stay in the static field after this activity finishes; a later launch
        // overwrites them, possibly with null.
        sIntentExtras = getIntent().getExtras();
        Intent intent = new Intent();
        intent.setClassName(this, MetaDataUtils.getStringValue("FENVABEX_SPLASH_ACTIVITY"));
        startActivity(intent);
        finish();
    }
}
