/*
 * Holds one process-wide instance that lazily creates and caches the ad executor and the IAP
 * implementation. At class load it checks once whether the ad executor class is present. Ad calls
 * elsewhere check that flag, so builds without the ad module skip them.
 */
package com.fenvabex.libconfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.fenvabex.ads.vivo.VIVOExecutor;
import com.fenvabex.fm.ads.common.IExecutor;
import com.fenvabex.libiap.PayCallback;
import com.fenvabex.libiap.VivoIAPImplement;

public class ModuleManager {
    private IExecutor adsImp;
    private VivoIAPImplement iapImp;
    private static ModuleManager sInstance = new ModuleManager();
    private static boolean sIsSupportAd = false;

    static {
        // The flag is set only when reflection finds the executor class. Otherwise the stack trace
        // is printed and ads stay off.
        try {
            Class.forName("com.fenvabex.ads.vivo.VIVOExecutor");
            sIsSupportAd = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupportAd() {
        return sIsSupportAd;
    }

    public static ModuleManager getInstance() {
        return sInstance;
    }

    public void initAd(Application application) {
        if (isSupportAd()) {
            VIVOExecutor.init(application);
        }
    }

    public void initIap(Context applicationContext) {
        getIapImp().init(applicationContext);
    }

    public void registerOrderResult(final PayCallback callback) {
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one.
        // The callback is registered 2000 ms later on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getIapImp().registerOrderResult(callback);
            }
        },2000);
    }

    public VIVOExecutor getAdImp(Activity context) {
        // The activity is used only on the first call. Later calls return the cached executor,
        // whatever activity is passed.
        if (adsImp == null) {
            adsImp = new VIVOExecutor(context);
        }
        return (VIVOExecutor) adsImp;
    }

    public VivoIAPImplement getIapImp() {
        if (iapImp == null) {
            iapImp = new VivoIAPImplement();
        }
        return iapImp;
    }

}
