/*
 * Ad positions returned by IBehavior.position, each carrying a fixed lower-case name in str.
 */
package com.fenvabex.fm.ads.enums;

public enum PositionEnum {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    SPLASH("splash");

    /**
     * The name the position is tracked under.
     */
    public final String str;

    PositionEnum(String str) {
        this.str = str;
    }
}
