/*
 * Keys for the six level 3 ids that a SafeSpeedRangeMonitoringBlock stores in its map.
 */
package com.dravera.ie.mpnoz.accel.range.block;

public enum SsrLevel3ConfigKey {

    LIMIT_UPPER_VALUE,
    LIMIT_LOWER_VALUE,
    TOLERANCE_CONFIG,
    TOLERANCE_VALUE,
    TOLERANCE_TIME,
    TOLERANCE_PERIOD;
}
