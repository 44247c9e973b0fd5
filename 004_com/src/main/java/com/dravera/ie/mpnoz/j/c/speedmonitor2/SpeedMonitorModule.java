/*
 * Speed monitor module contract, plus the display string of its first version.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor2;

import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorVersionManager;

public interface SpeedMonitorModule extends SpeedMonitorVersionManager
{
	public static final String SPEED_MONITOR_MS4P_MODULE_VERSION_1_STRING = "v1.0";
}
