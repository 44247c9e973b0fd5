/*
 * Describes speed monitor version 2 as one lazily created shared instance that records its version
 * number, the versions it can downgrade and upgrade to, and the hysteresis byte feature it adds.
 * Feature checks ask the superclass first and then ask the hardware module at the given position
 * whether it uses the hysteresis byte.
 */
package com.dravera.modules.speedmonitor;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

class SpeedMonitorVersion2
        extends SpeedMonitorVersion1
{

    private static final long serialVersionUID = -2932746002550980392L;
    private static int[] downgradeVersions = { 1 };
    /**
     * The first entry, 4, becomes the next version, so list order matters, not numeric order.
     */
    private static int[] upgradeVersions = { 4, 3, 5, 6, 7, 8, 9, 10, 11 };

    private static SpeedMonitorVersion2 instance;

    /**
     * The first call builds the instance and sets its version links, giving next version 4 and
     * previous version 1; later calls return that same object.
     */
    static SpeedMonitorVersion getInstanceV2()
    {
        if (instance == null)
        {
            instance = new SpeedMonitorVersion2();
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setNextVersion(upgradeVersions[0]);
            instance.setPreviousVersion(downgradeVersions[0]);
        }
        return instance;
    }

    protected SpeedMonitorVersion2()
    {
        this.newFeaturesForVersion = ImmutableSet.of(FeatureId.HYSTERESIS_BYTE_FEATURE);
    }

    @Override
    public int getVersion()
    {
        return 2;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager pgmManager, ModulePosition modPos, FeatureId fId)
    {
        // Earlier versions answer for the features they know; the hysteresis byte is checked only
        // when they return false.
        if(super.isUsingFeature(pgmManager, modPos, fId))
        {
            return true;
        }

        switch (fId)
        {
        case HYSTERESIS_BYTE_FEATURE:
            return pgmManager.getHardwareModuleManager().isHysteresisByteUsedForModuleAtPos(modPos);
        default:
            return false;
        }
    }

    /**
     * True only for the three listed version strings; a null argument throws because equals is
     * called on it.
     */
    boolean mustConvertToHyphens(String oldVersionString)
    {
        return (oldVersionString.equals(SPEED_MONITOR_VERSION_1_STRING) ||
                oldVersionString.equals(SPEED_MONITOR_VERSION_2_STRING) ||
                oldVersionString.equals(SPEED_MONITOR_VERSION_3_STRING));
    }

}
