// Stand-in for the VIVO ad SDK: its entry point. init only keeps and logs the app id.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.fenvabex.utils.LogUtils;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
        LogUtils.I("VivoAdManager init " + appId);
    }
}
