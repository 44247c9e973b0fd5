/*
 * Describes format version 69, which declares no new feature ids and lists 37 ids that a table in
 * this version may not use. Feature checks pass straight to TableVersion68. Moving a table to
 * version 68 or 70 goes through genericUpgradeDowngradeToSameTableVersion rather than
 * genericUpgradeDowngrade.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class Version69Manager extends TableVersion68 {

    private static final long serialVersionUID = -6159070819707223227L;
    /**
     * Filled on the first call to getInstance and returned on every later call.
     */
    private static Version69Manager instance;

    /**
     * The implicit TableVersion68 constructor runs before this body, so the assignments here
     * replace whatever it set, and buildUpCompleteFeaturesList runs only after both sets hold the
     * version-69 values.
     */
    public Version69Manager() {
        // NO_FEATURES is an inherited constant; this version declares no feature ids of its own.
        newFeaturesForVersion = NO_FEATURES;
        // Version70Manager drops six of these entries (SIGMA_RELAY_MODULES_FEATURE,
        // COMMUNICATION_MODULE_FEATURE, LINK_CABLE_LENGTH_1000M_FEATURE,
        // MXP_LINK_MODULE_VERSION_2_FEATURE, MINI_LINK_MODULES_FEATURE,
        // MINI_INTERFACE_MODULES_FEATURE) and adds VIRTUAL_FIELDBUS_FEATURE, which leaves 32.
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE,
                FeatureId.MO2P_FEATURE,
                FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
                FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
                FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE,
                FeatureId.SAFETY_MAT_BLOCK_FEATURE,
                FeatureId.CASCADING_FEATURE,
                FeatureId.PHYSICAL_FIELDBUS_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
                FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PVIS_ACTIVATED_FEATURE,
                FeatureId.PVIS_MUTING_BLOCK_FEATURE,
                FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE,
                FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE
        );
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version69Manager();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 69;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePos, FeatureId requestedFeature) {
        // Check the features of earlier versions first
        if (super.isUsingFeature(tableManager, modulePos, requestedFeature)) {
            return true;
        }
        // Otherwise not in use
        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager tableManager) {
        // The target version is the first argument here, the reverse of the
        // genericUpgradeDowngrade calls in versions 107 and 109. Downgrading reaches 68 and
        // upgrading reaches 70.
        return genericUpgradeDowngradeToSameTableVersion(68, tableManager);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager tableManager) {
        return genericUpgradeDowngradeToSameTableVersion(70, tableManager);
    }

}
