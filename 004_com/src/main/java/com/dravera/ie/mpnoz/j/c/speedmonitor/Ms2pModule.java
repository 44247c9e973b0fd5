package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorVersionManager;

/**
 * Represents a speed monitor MS2P module.
 */
public interface Ms2pModule extends SpeedMonitorVersionManager {
    /** the string used to identify MS2P module version 1.0 */
    String SPEED_MONITOR_MS2P_MODULE_VERSION_1_STRING = "v1.0";

    /** the string used to identify MS2P module version 2.0 */
    String SPEED_MONITOR_MS2P_MODULE_VERSION_2_STRING = "v2.0";

    /** the string used to identify MS2P HTL module version 1.1 */
    String SPEED_MONITOR_MS2P_HTL_MODULE_VERSION_1_STRING = "v1.1";

    /** the string used to identify MS2P TTL module version 1.0 */
    String SPEED_MONITOR_MS2P_TTL_MODULE_VERSION_1_STRING = "v1.0";
}
