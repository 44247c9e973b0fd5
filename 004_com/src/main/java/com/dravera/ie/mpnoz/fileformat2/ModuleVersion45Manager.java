/*
 * Supplies format version 45 by inheriting from VersionTable44, adding no new features and listing
 * nineteen features a version-45 table may not use. A single cached instance is handed out through
 * getInstance. Conversions step to the neighbouring versions 44 and 46 through the inherited
 * generic routine.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class ModuleVersion45Manager extends VersionTable44 {
    private static final long serialVersionUID = -3882632135828790211L;
    /**
     * Stays null until the first getInstance call; after that, every call returns this same
     * object.
     */
    private static ModuleVersion45Manager instance;

    public ModuleVersion45Manager() {
        this.newFeaturesForVersion = NO_FEATURES;
        // Guava's ImmutableSet.of keeps this insertion order and would drop any repeated entry.
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        // Runs after both feature fields are assigned, so anything it reads from them sees this
        // version's values.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new ModuleVersion45Manager();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 45;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager tableToCheck, ModulePosition modulePosition, FeatureId featureId) {
        // Because the switch has only a default branch, the result always equals the superclass
        // answer. A case added here could report a feature specific to version 45.
        if (super.isUsingFeature(tableToCheck, modulePosition, featureId)) {
            return true;
        }
        switch (featureId) {
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table) {
        // Stays within the same table-version scheme and targets 44, the version directly below
        // this one.
        return genericUpgradeDowngradeToSameTableVersion(44, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {
        // Targets 46, the version directly above, through the same generic routine used by
        // downgrade.
        return genericUpgradeDowngradeToSameTableVersion(46, table);
    }
}
