/*
 * Defines the version-3 speed monitor module as a lazily built singleton. The singleton knows
 * which program versions it may move to, which features its programs must not use, and how to test
 * a program for each of those features. getInstance builds the object and fills in the upgrade and
 * downgrade lists and the neighbouring versions before handing it out. isUsingFeature answers for
 * one module position by asking the program's hardware module manager, and only for the six
 * features in featuresNotAllowed.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * A class that represents a speed monitor MS1P module (version id 3).
 */
public class Ms1pModule extends Ms2pBaseModule implements Ms2pModule {

    private static final long serialVersionUID = -2756456043244411096L;
    /**
     * One shared object for this class; subclasses declare their own instance field, so this one
     * only ever holds an Ms1pModule.
     */
    private static Ms1pModule instance;

    private static int[] downgradeVersions = new int[] { 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 5, 6, 7, 8, 9, 10, 11 };

    /**
     * Synchronized on the class, so a second caller waits until the setters below have run and
     * never receives a partly set up object; with these arrays the previous version becomes 4 and
     * the next becomes 5.
     */
    synchronized static Ms2pModule getInstance() {
        if (instance == null) {
            instance = new Ms1pModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }

    Ms1pModule() {
        super();
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;

        // Each of these six features has a matching case in isUsingFeature; subclasses that do not
        // reassign this field keep this set.
        this.featuresNotAllowed = ImmutableSet.of(
            FeatureId.INPUT_DEVICE_INC_AND_PROX_MS1P_FEATURE,
            FeatureId.FREQUENCIES_LESS_THAN_ONE_FEATURE, 
            FeatureId.DIAGNOSTIC_TYPE_FOR_VERSION_TWO_FEATURE,
            FeatureId.SWITCH_OFF_TIME_BYTE_FEATURE, 
            FeatureId.PROXIMITY_STANDSTILL_FEATURE,
            FeatureId.BROKEN_SHEARPIN_MONITORING_FEATURE);

    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 3;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        final int version = getVersion();
        // getVersion() is called dynamically, so for this class it yields 3 and the version 1
        // string is returned.
        if (version == 3) {
            return SPEED_MONITOR_MS2P_MODULE_VERSION_1_STRING;
        } else if (version == 5) {
            return SPEED_MONITOR_MS2P_MODULE_VERSION_2_STRING;
        } else {
            return "Invalid module version";
        }
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        // Each case asks the hardware module manager about the module at modulePosition; a feature
        // outside the six returns false without touching dbManager.
        switch (featureId) {

        case SWITCH_OFF_TIME_BYTE_FEATURE:
            return dbManager.getHardwareModuleManager().isSwitchOffTimeSupportedForModuleAtPos(modulePosition);

        case INPUT_DEVICE_INC_AND_PROX_MS1P_FEATURE:
            return dbManager.getHardwareModuleManager().isIncAndProxSelectedForModuleAtPos(modulePosition);

        case FREQUENCIES_LESS_THAN_ONE_FEATURE:
            return dbManager.getHardwareModuleManager().isFrequenciesLessThanOneForModuleAtPos(modulePosition);

        case DIAGNOSTIC_TYPE_FOR_VERSION_TWO_FEATURE:
            return dbManager.getHardwareModuleManager().isDiagnosticsV2UsedForModuleAtPos(modulePosition);

        case PROXIMITY_STANDSTILL_FEATURE:
            return dbManager.getHardwareModuleManager().isProximityByteUsedForModuleAtPos(modulePosition);

        case BROKEN_SHEARPIN_MONITORING_FEATURE:
            return dbManager.getHardwareModuleManager().isBrokenShearPinSelectedSupportedForModuleAtPos(modulePosition);

        default:
            return false;
        }
    }

    /** {@inheritDoc} **/
    @Override
    public ModuleFamily getSpeedMonitorType() {
        return ModuleFamily.MS1P_FAMILY;
    }
}
