/*
 * Bridges engine calls to the platform subclass. call_java packs the code and a string into a
 * Message for a main-looper Handler, so a request from any thread runs on the UI thread through
 * onHandleMessage. call_java_ret_string answers at once on the calling thread through
 * onHandleRetStringMessage. The constructor publishes the instance that every static entry point
 * reads, so a subclass object must exist before the engine calls in. start then records
 * first-open, runs the setup hooks and forwards the game activity's lifecycle events.
 */
package wj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvabex.game.GameNative;

/**
 * Java half of the engine bridge. The engine calls call_java and call_java_ret_string; the answers
 * go back through call_cpp_back, iapSuccess and nativeIsV2 to the engine's native side.
 */
public abstract class WJUtils {
    // Engine -> Java codes handled here; the platform subclass handles the rest.
    public static final int MSG_IAP = 1;
    public static final int MSG_EXIT = 3;
    public static final int MSG_GAME_INIT_FINISH = 4;
    public static final int RET_PLATFORM_NAME = 100;
    public static final int RET_STORE_NAME = 101;
    public static final int RET_MORE_GAME_URL = 103;
    // Java -> engine code of a delivered purchase.
    public static final int CPP_IAP_SUCCESS = 1;

    /**
     * Holds the last constructed instance; constructing a second one replaces it.
     */
    private static WJUtils sInstance;
    private WJUtilsInterface mInterface;
    private boolean mFirstOpen;
    /**
     * A callback that returns false leaves the message to Handler.handleMessage, which does
     * nothing for a plain Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return onHandleMessage(msg);
        }
    });

    public WJUtils() {
        sInstance = this;
    }

    public static WJUtils getInstance() {
        return sInstance;
    }

    public void start(WJUtilsInterface wjInterface) {
        mInterface = wjInterface;
        final Activity activity = wjInterface.getActivity();
        SharedPreferences sp = activity.getSharedPreferences("wj_utils", Context.MODE_PRIVATE);
        // The flag is read before false is written, so only the first start after install or a
        // data clear sees true; a second start in the same process sees false.
        mFirstOpen = sp.getBoolean("first_open", true);
        sp.edit().putBoolean("first_open", false).apply();
        // Subclass setup runs in this fixed order on the caller's thread, before the lifecycle
        // callbacks are registered.
        onActivityCreate();
        registerIap();
        registerNotification();
        extractObbFile();
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                // The identity checks keep other activities, such as ad screens, from driving the
                // hooks.
                if (a == activity) onActivityStart();
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) onActivityResume();
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) onActivityPause();
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) onActivityStop();
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Unregistering drops the callback, and the activity it captures, once the
                    // game activity is gone.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    onDestroy();
                }
            }
        });
    }

    public WJUtilsInterface getInterface() {
        return mInterface;
    }

    public Activity getActivity() {
        // Null until start has run.
        return mInterface == null ? null : mInterface.getActivity();
    }

    /**
     * True when this start is the first one since the app was installed.
     */
    public boolean isFirstOpen() {
        return mFirstOpen;
    }

    public static void call_java(int what, String param) {
        // The message is queued, so this returns before the request is handled.
        Message msg = sInstance.mHandler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("param", param);
        msg.setData(data);
        sInstance.mHandler.sendMessage(msg);
    }

    public static String call_java_ret_string(int what, String param) {
        // Runs on the caller's thread, not on the main thread.
        return sInstance.onHandleRetStringMessage(what, param);
    }

    public static void call_cpp_back(int type, String param, int what) {
        GameNative.callCppBack(type, param, what);
    }

    public static void iapSuccess(String sku) {
        // A purchase reaches the engine as type 0, with the product id as param and
        // CPP_IAP_SUCCESS as the code.
        call_cpp_back(0, sku, CPP_IAP_SUCCESS);
    }

    public static boolean nativeIsV2() {
        return GameNative.isV2();
    }

    public static void alert(final String title, final String message) {
        final Activity activity = sInstance.getActivity();
        // The dialog must be built on the UI thread; its OK button only dismisses it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public void exitGame() {
        getActivity().finish();
    }

    protected boolean onHandleMessage(Message msg) {
        // Returning true marks a code as handled; returning false lets an overriding subclass
        // handle its own codes after calling super.
        switch (msg.what) {
            case MSG_IAP:
                requestIap(msg.getData().getString("param"));
                return true;
            case MSG_EXIT:
                // canExitGame can veto the exit; the message counts as handled either way.
                if (canExitGame()) exitGame();
                return true;
            case MSG_GAME_INIT_FINISH:
                onGameInitFinish();
                return true;
        }
        return false;
    }

    protected String onHandleRetStringMessage(int what, String param) {
        switch (what) {
            case RET_PLATFORM_NAME:
                return getPlatformName();
            case RET_STORE_NAME:
                return getStoreName();
            case RET_MORE_GAME_URL:
                return getPlatformMoreGameUrl();
        }
        // Unknown codes answer null.
        return null;
    }

    /**
     * Empty default; subclasses override it to act when the engine reports that it is ready.
     */
    protected void onGameInitFinish() {
    }

    public void onDestroy() {
    }

    public abstract void extractObbFile();

    public abstract void registerNotification();

    public abstract String getPlatformName();

    public abstract String getStoreName();

    protected abstract String getPlatformMoreGameUrl();

    public abstract void registerIap();

    public abstract void unRegisterIap();

    protected abstract boolean canExitGame();

    protected abstract void requestIap(String orderId);

    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityStop();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();
}
