package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.EventEnum;

/**
 * Receives each event together with the source that raised it.
 */
public interface IEventListener {
    void onEvent(IBehavior behavior, EventEnum event);
}
