/*
 * The app id constant and one constant per ad position. These come in general and native pairs for
 * banner, interstitial, video interstitial and splash, plus a supplementary promotional
 * interstitial, a plain video and a hot splash position. Nothing here reads or checks them.
 */
package com.fenvabex.ads.vivo;

/**
 * Ad position ids. The VIVO console issues the real ones per app; "****" or an empty id switches
 * a position off.
 */
public class VIVOIds {
    public static final String APPID = "vivo_app_id";
    public static final String GEN_BANNER = "vivo_gen_banner";
    public static final String NAT_BANNER = "vivo_nat_banner";
    public static final String GEN_INTER = "vivo_gen_inter";
    public static final String NAT_INTER = "vivo_nat_inter";
    public static final String SUPPLEMENT_PROMO_INTER = "vivo_supplement_promo_inter";
    public static final String VIDEO = "vivo_video";
    public static final String VIDEO_NAT_INTER = "vivo_video_nat_inter";
    public static final String VIDEO_GEN_INTER = "vivo_video_gen_inter";
    public static final String GEN_SPLASH = "vivo_gen_splash";
    public static final String NAT_SPLASH = "vivo_nat_splash";
    public static final String VIVO_HOT_SPLASH_ID = "vivo_hot_splash";
}
