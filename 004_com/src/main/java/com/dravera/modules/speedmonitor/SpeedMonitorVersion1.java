/*
 * Speed-monitor version 1 manager and the root of a chain in which versions 2 and 4 extend it. The
 * singleton records its upgrade targets, with the next version taken from the first target. The
 * constructor forbids six features, and subclasses inherit that set. isUsingFeature asks the
 * hardware module manager whether the module at a position uses a given feature. getVersionString
 * picks the display string from the virtual getVersion, so subclasses inherit the correct label.
 */
package com.dravera.modules.speedmonitor;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

class SpeedMonitorVersion1
        extends AbstractSpeedMonitorModule
        implements SpeedMonitorVersion
{
    private static final long serialVersionUID = -9020778103207867186L;
    /**
     * Order matters: element 0, which is 2, becomes the next version. Note that 4 comes before 3
     * in this list.
     */
    private static int[] upgradeVersions = { 2, 4, 3, 5, 6, 7, 8, 9, 10, 11 };

    private static SpeedMonitorVersion1 instance;

    /**
     * Synchronized lazy creation. Previous is set to -1 because version 1 has nothing to downgrade
     * to.
     */
    static synchronized SpeedMonitorVersion getInstance()
    {
        if (instance == null)
        {
            instance = new SpeedMonitorVersion1();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }

    /**
     * Package-private so that SpeedMonitorVersion2 can call it implicitly. Versions 2 and 4 never
     * reassign featuresNotAllowed, so they keep these six features.
     */
    SpeedMonitorVersion1()
    {
        this.newFeaturesForVersion = NO_FEATURES;
        this.featuresNotAllowed =
                ImmutableSet.of(FeatureId.INPUT_DEVICE_INC_AND_PROX_MS1P_FEATURE,
                        FeatureId.FREQUENCIES_LESS_THAN_ONE_FEATURE,
                        FeatureId.DIAGNOSTIC_TYPE_FOR_VERSION_TWO_FEATURE,
                        FeatureId.SWITCH_OFF_TIME_BYTE_FEATURE,
                        FeatureId.PROXIMITY_STANDSTILL_FEATURE,
                        FeatureId.BROKEN_SHEARPIN_MONITORING_FEATURE);
    }

    @Override
    public int getVersion()
    {
        return 1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager pgmManager, ModulePosition modPos, FeatureId fId)
    {
        // Switching on an enum throws NullPointerException for a null fId. Each listed case needs
        // a non-null pgmManager, while unlisted features return false without touching it.
        switch (fId)
        {
        case SWITCH_OFF_TIME_BYTE_FEATURE:
            return pgmManager.getHardwareModuleManager().isSwitchOffTimeSupportedForModuleAtPos(modPos);
        case INPUT_DEVICE_INC_AND_PROX_MS1P_FEATURE:
            return pgmManager.getHardwareModuleManager().isIncAndProxSelectedForModuleAtPos(modPos);
        case FREQUENCIES_LESS_THAN_ONE_FEATURE:
            return pgmManager.getHardwareModuleManager().isFrequenciesLessThanOneForModuleAtPos(modPos);
        case DIAGNOSTIC_TYPE_FOR_VERSION_TWO_FEATURE:
            return pgmManager.getHardwareModuleManager().isDiagnosticsV2UsedForModuleAtPos(modPos);
        case PROXIMITY_STANDSTILL_FEATURE:
            return pgmManager.getHardwareModuleManager().isProximityByteUsedForModuleAtPos(modPos);
        case BROKEN_SHEARPIN_MONITORING_FEATURE:
            return pgmManager.getHardwareModuleManager().isBrokenShearPinSelectedSupportedForModuleAtPos(modPos);
        // Hysteresis is queried here even though it is not in featuresNotAllowed.
        case HYSTERESIS_BYTE_FEATURE:
            return pgmManager.getHardwareModuleManager().isHysteresisByteUsedForModuleAtPos(modPos);
        default:
            return false;
        }
    }

    @Override
    public String getVersionString()
    {
        // getVersion is virtual. For a version 4 object the result is 4, which selects
        // SPEED_MONITOR_VERSION_3_STRING, "v2.0". A number other than 1, 2 or 4 falls through to
        // the invalid text.
        int ver = getVersion();
        if (ver == 1)
        {
            return SPEED_MONITOR_VERSION_1_STRING;
        }
        else if (ver == 2)
        {
            return SPEED_MONITOR_VERSION_2_STRING;
        }
        else if (ver == 4)
        {
            return SPEED_MONITOR_VERSION_3_STRING;
        }
        return "Invalid module version";
    }
}
