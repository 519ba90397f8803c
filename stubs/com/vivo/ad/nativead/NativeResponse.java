// Stand-in for the VIVO ad SDK: one native ad. Public constructor so a test can deliver any ad;
// bind() ties it to the listener that registerView's clicks reach (VivoNativeAd binds the ads it
// delivers).
package com.vivo.ad.nativead;

import android.view.View;

import java.util.List;

public class NativeResponse {
    private final int adType;
    private final int appStatus;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrls;
    private final String adMarkText;
    private final String adMarkUrl;
    private final String adTag;
    private NativeAdListener listener;

    public NativeResponse(int adType, int appStatus, String title, String desc, String iconUrl,
                          List<String> imgUrls, String adMarkText, String adMarkUrl, String adTag) {
        this.adType = adType;
        this.appStatus = appStatus;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrls = imgUrls;
        this.adMarkText = adMarkText;
        this.adMarkUrl = adMarkUrl;
        this.adTag = adTag;
    }

    public void bind(NativeAdListener listener) {
        this.listener = listener;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdTag() {
        return adTag;
    }

    /**
     * Clicks on clickView (or on adView when clickView is null) reach the bound listener.
     */
    public void registerView(View adView, View clickView) {
        View target = clickView != null ? clickView : adView;
        if (target == null) {
            return;
        }
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeResponse.this);
                }
            }
        });
    }
}
