package com.dravera.modules.speedmonitor;

/**
 * This class contains all implemented versions of the Speed Monitor module concrete classes.
 * Unknown version numbers yield <code>null</code>.
 */
public class SpeedMonitorModules
{
    /**
     * All three singletons are created during class initialisation.
     */
    private static SpeedMonitorVersion version1 = SpeedMonitorVersion1.getInstance();
    private static SpeedMonitorVersion version2 = SpeedMonitorVersion2.getInstanceV2();
    private static SpeedMonitorVersion version4 = SpeedMonitorVersion4.getInstanceV4();

    /**
     * Only 1, 2 and 4 are known; any other number, including 3, returns null.
     */
    public static SpeedMonitorVersion getVersionManager(int version)
    {
        switch (version)
        {
        case 1:
            return version1;
        case 2:
            return version2;
        case 4:
            return version4;
        default:
            return null;
        }
    }
}
