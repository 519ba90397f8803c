package com.fenvabex.fm.ads.enums;

/**
 * Ad platforms that IBehavior.platform can report; VIVO is the only one.
 */
public enum PlatformEnum {
    VIVO
}
