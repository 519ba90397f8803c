// Stand-in for the VIVO ad SDK: native ad request. loadAd answers later on the main looper with
// one app ad (type 2, status 0) whose icon and image are the stand-in's own drawable, so they
// load without a network.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvabex.utils.LogUtils;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * This stub always delivers exactly one ad and never calls onNoAD, which the real SDK uses for
     * a failed or empty request.
     */
    public void loadAd() {
        LogUtils.D("native load " + params.posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                String img = "android.resource://" + activity.getPackageName()
                        + "/drawable/vivo_stub_ad";
                List<String> imgs = new ArrayList<>();
                imgs.add(img);
                NativeResponse response = new NativeResponse(2, 0, "示例广告", "这是一条示例广告",
                        img, imgs, "广告", "", "广告");
                response.bind(listener);
                List<NativeResponse> list = new ArrayList<>();
                list.add(response);
                listener.onADLoaded(list);
            }
        });
    }
}
