package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;

/**
 * Identifies an ad source by position, platform and implementation way; every listener event
 * carries one.
 */
public interface IBehavior {
    PositionEnum position();

    PlatformEnum platform();

    ImplementWayEnum origin();
}
