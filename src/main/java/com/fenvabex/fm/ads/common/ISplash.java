package com.fenvabex.fm.ads.common;

/**
 * Takes the splash countdown length as a whole number of seconds.
 */
public interface ISplash {
    void countdown(int seconds);
}
