package com.fenvabex.fm.ads.enums;

/**
 * Ad lifecycle events; BaseAdsImp.event treats LOAD_SUCCESS, LOAD, LOAD_FAILED, DESTROY and
 * REWARDED specially.
 */
public enum EventEnum {
    LOAD,
    LOAD_SUCCESS,
    LOAD_FAILED,
    START,
    EXPOSURE,
    EXPOSURE_ERROR,
    CLICK,
    CLOSE,
    REWARDED,
    DESTROY
}
