/*
 * Defines the version-11 MS3P speed monitor module as a lazily built singleton with the longest
 * downgrade list and no module version to upgrade to. getInstance constructs it and sets its
 * version neighbours before returning it. isUsingFeature looks up the two input-device features it
 * forbids on the program's hardware module manager for a given module position, and all others
 * give false. Each constructed object is appended to a class-wide list.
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
 * MS3P TTL module, version 1.0.
 */
public class Ms3pTtlModule extends Ms3pBaseModule implements Ms3pModule {

    private static final long serialVersionUID = 5263827287265028497L;
    private static List<Ms3pBaseModule> allInstances = new ArrayList<>();
    private static Ms3pTtlModule instance;

    private static int[] downgradeVersions = new int[] { 10, 9, 8, 7, 6, 5, 3, 4, 2, 1 };
    /**
     * Holds only -1, so the next version set in getInstance is -1 rather than a module version.
     */
    private static int[] upgradeVersions = new int[] { -1 };

    synchronized static Ms3pModule getInstance() {
        if (instance == null) {
            instance = new Ms3pTtlModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            // The previous version becomes 10, the first of the ten downgrade entries.
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }
    
    Ms3pTtlModule() {
        super();
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.INPUT_DEVICE_PROXIMITY_SWITCH_FEATURE, FeatureId.INPUT_DEVICE_INC_AND_PROX_MS3P_FEATURE);
        // Appends every object this constructor builds, including any made outside getInstance.
        allInstances.add(this);
    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 11;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        if (getVersion() == 11) {
            return SPEED_MONITOR_MS3P_TTL_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }



    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        // These are the same two cases as Ms3pStandardModule; the 200K frequency feature that
        // Ms3pHtlModule checks falls to the default and gives false here.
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
