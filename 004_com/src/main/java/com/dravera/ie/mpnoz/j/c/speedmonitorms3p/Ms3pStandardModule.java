/*
 * Defines the version-6 MS3P speed monitor module as a lazily built singleton, the only module
 * shown whose new-feature set is not empty. getInstance constructs it and sets its upgrade and
 * downgrade lists and neighbouring versions before returning it. isUsingFeature checks the two
 * input-device features this version forbids through the program's hardware module manager. It
 * returns false for anything else.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitorms3p;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MS3P module, version 1.0.
 */
public class Ms3pStandardModule extends Ms3pBaseModule implements Ms3pModule {

    private static final long serialVersionUID = 712465387198209708L;

    private static List<Ms3pBaseModule> allInstances = new ArrayList<>();

    private static Ms3pStandardModule instance;

    /**
     * The downgrade order is 5, 3, 4, 2, 1, not numeric; its first entry becomes the previous
     * version.
     */
    private static int[] downgradeVersions = new int[] { 5, 3, 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 7, 8, 9 };

    /**
     * Synchronized so the setters finish before any caller sees the object; the next version
     * becomes 7, the head of upgradeVersions.
     */
    synchronized static Ms3pModule getInstance() {
        if (instance == null) {
            instance = new Ms3pStandardModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }
    
    Ms3pStandardModule() {
        super();
        // Marks the deactivation byte feature as introduced at version 6; every other module shown
        // uses FeatureVersions.NO_FEATURES instead.
        this.newFeaturesForVersion = ImmutableSet.of(FeatureId.DEACTIVATION_BYTE_FEATURE);
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.INPUT_DEVICE_PROXIMITY_SWITCH_FEATURE, FeatureId.INPUT_DEVICE_INC_AND_PROX_MS3P_FEATURE);
        allInstances.add(this);
    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 6;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        if (getVersion() == 6) {
            return SPEED_MONITOR_MS3P_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }



    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        // Both cases query the hardware module manager for the module at modulePosition; the 200K
        // frequency feature that Ms3pHtlModule checks falls to the default here.
        switch (featureId) {
        
        case INPUT_DEVICE_PROXIMITY_SWITCH_FEATURE:
            return dbManager.getHardwareModuleManager().isProximitySwitchSelectedForModuleAtPos(modulePosition);

        case INPUT_DEVICE_INC_AND_PROX_MS3P_FEATURE:
            return dbManager.getHardwareModuleManager().isIncAndProxSelectedForModuleAtPos(modulePosition);

        default:
            return false;
        }
    }

}
