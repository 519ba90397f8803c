package com.fenvabex.fm.ads.enums;

/**
 * The two ways an ad source can be implemented, as reported by IBehavior.origin.
 */
public enum ImplementWayEnum {
    SDK,
    NATIVE
}
