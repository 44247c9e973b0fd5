package com.dravera.ie.mpnoz.j.c.speedmonitorms3p;

import com.dravera.ie.mpnoz.fileformat2.SpeedMonitorVersionManager;

/**
 * Represents a speedmonitor MS3p module.
 */
public interface Ms3pModule extends SpeedMonitorVersionManager {
    /** the string used to identify MS 3P module version 1.0 */
    String SPEED_MONITOR_MS3P_MODULE_VERSION_1_STRING = "v1.0";
    
    /** the string used to identify MS3P HTL module version 1.0 */
    String SPEED_MONITOR_MS3P_HTL_MODULE_VERSION_1_STRING = "v1.0";
        
    /** the string used to identify MS3P TTL module version 1.0 */
    String SPEED_MONITOR_MS3P_TTL_MODULE_VERSION_1_STRING = "v1.0";
}
