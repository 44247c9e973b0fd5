/*
 * Describes speed monitor version 4 as one lazily created shared instance whose next version is 3
 * and previous version is 2. It adds no new features, reports every feature as unused, and places
 * itself in the MS2P module family.
 */
package com.dravera.modules.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Speed monitor module version 4 ("v2.0"), belonging to the MS2P family.
 */
public class SpeedMonitorVersion4
        extends SpeedMonitorVersion2
{
    private static final long serialVersionUID = 8925146362718879448L;
    private static int[] downgradeVersions = { 2, 1 };
    /**
     * The next version comes from the first entry, 3, not from the highest number listed.
     */
    private static int[] upgradeVersions = { 3, 5, 6, 7, 8, 9, 10, 11 };
    private static SpeedMonitorVersion4 instance;

    static SpeedMonitorVersion getInstanceV4()
    {
        if (instance == null)
        {
            instance = new SpeedMonitorVersion4();
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setNextVersion(upgradeVersions[0]);
            instance.setPreviousVersion(downgradeVersions[0]);
        }
        return instance;
    }

    /**
     * Private, so getInstanceV4 is the only way to obtain this version.
     */
    private SpeedMonitorVersion4()
    {
        // Nothing is newly introduced here beyond what version 2 already brought.
        this.newFeaturesForVersion = NO_FEATURES;
    }

    @Override
    public int getVersion()
    {
        return 4;
    }

    /**
     * Returns false for any feature and position without calling the superclass check, so even the
     * hysteresis byte counts as unused at this version.
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager pgmManager, ModulePosition modPos, FeatureId fId)
    {
        return false;
    }

    /**
     * Accepts the same three version strings as version 2.
     */
    @Override
    boolean mustConvertToHyphens(String oldVersionString)
    {
        return (oldVersionString.equals(SPEED_MONITOR_VERSION_1_STRING) ||
                oldVersionString.equals(SPEED_MONITOR_VERSION_2_STRING) ||
                oldVersionString.equals(SPEED_MONITOR_VERSION_3_STRING));
    }

    @Override
    public ModuleFamily getSpeedMonitorType()
    {
        return ModuleFamily.MS2P_FAMILY;
    }

}
