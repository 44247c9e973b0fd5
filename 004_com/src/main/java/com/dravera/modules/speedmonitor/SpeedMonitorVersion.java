/*
 * Display strings for the three speed-monitor releases. The names do not follow version numbers:
 * number 2 displays "v1.3", and number 4 uses the VERSION_3 constant, "v2.0".
 */
package com.dravera.modules.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorVersionManager;

public interface SpeedMonitorVersion
        extends SpeedMonitorVersionManager
{
    final static String SPEED_MONITOR_VERSION_1_STRING = "v1.0";
    final static String SPEED_MONITOR_VERSION_2_STRING = "v1.3";
    final static String SPEED_MONITOR_VERSION_3_STRING = "v2.0";

}
