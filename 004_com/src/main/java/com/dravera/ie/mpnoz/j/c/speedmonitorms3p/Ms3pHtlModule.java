/*
 * Defines the version-9 MS3P speed monitor module as a lazily built singleton. getInstance
 * constructs it and records the upgrade and downgrade lists and the neighbouring versions before
 * handing it out. The three features in featuresNotAllowed are exactly those isUsingFeature can
 * report as true. Each check asks the program's hardware module manager about one module position.
 * Every constructed object is also appended to a class-wide list.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitorms3p;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MS3P HTL module, version 1.0.
 */
public class Ms3pHtlModule extends Ms3pBaseModule implements Ms3pModule {

    private static final long serialVersionUID = -3154755176062852475L;
    /**
     * Filled only by the constructor; Ms3pStandardModule and Ms3pTtlModule keep separate lists of
     * their own.
     */
    private static List<Ms3pBaseModule> allInstances = new ArrayList<>();
    private static Ms3pHtlModule instance;

    private static int[] downgradeVersions = new int[] { 8, 7, 6, 5, 3, 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 10, 11 };

    /**
     * Synchronized so the setters finish before any caller sees the object; the previous version
     * becomes 8 and the next becomes 10, the heads of the two arrays.
     */
    synchronized static Ms3pModule getInstance() {
        if (instance == null) {
            instance = new Ms3pHtlModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }
    
    Ms3pHtlModule() {
        super();
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.MAX_FREQUENCY_GREATER_THAN_200K_FEATURE, FeatureId.INPUT_DEVICE_PROXIMITY_SWITCH_FEATURE, FeatureId.INPUT_DEVICE_INC_AND_PROX_MS3P_FEATURE);
        // Adds every object this constructor builds, not just the singleton, since the
        // package-private constructor can also be called directly.
        allInstances.add(this);
    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 9;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        if (getVersion() == 9) {
            return SPEED_MONITOR_MS3P_HTL_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }



    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        // Any feature other than these three returns false without consulting dbManager.
        switch (featureId) {
        
        case MAX_FREQUENCY_GREATER_THAN_200K_FEATURE:
            return dbManager.getHardwareModuleManager().isSpeedMonitorMaxFrequencyGreaterThan200KHZ(modulePosition);
            
        case INPUT_DEVICE_PROXIMITY_SWITCH_FEATURE:
            return dbManager.getHardwareModuleManager().isProximitySwitchSelectedForModuleAtPos(modulePosition);

        case INPUT_DEVICE_INC_AND_PROX_MS3P_FEATURE:
            return dbManager.getHardwareModuleManager().isIncAndProxSelectedForModuleAtPos(modulePosition);

        default:
            return false;
        }
    }

}
