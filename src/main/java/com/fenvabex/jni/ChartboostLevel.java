/*
 * Lists the ad request points by ordinal, so reordering the constants changes which number picks
 * each point.
 */
package com.fenvabex.jni;

/**
 * Where the game asks for an ad; the engine passes the ordinal.
 */
public enum ChartboostLevel {
    LEVEL_LOADING_OUT_GAME,
    LEVEL_PICTURE,
    LEVEL_LOADING_IN_GAME,
    LEVEL_RESUME,
    LEVEL_CLICK_PLAY_BUTTON
}
