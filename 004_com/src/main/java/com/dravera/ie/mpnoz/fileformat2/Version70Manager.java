/*
 * Describes format version 70, a subclass of version 69 that likewise declares no new feature ids
 * but replaces the disallowed set with 32 ids. It defers every feature check to Version69Manager.
 * It moves tables to 69 or 71 with genericUpgradeDowngradeToSameTableVersion.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class Version70Manager extends Version69Manager {

    private static final long serialVersionUID = -6117076737521360176L;
    /**
     * Filled on the first call to getInstance and reused afterwards.
     */
    private static Version70Manager instance;

    /**
     * Version69Manager's constructor runs first, fills both sets with its own values and calls
     * buildUpCompleteFeaturesList. This body overwrites the sets and repeats the call with the
     * version-70 values.
     */
    public Version70Manager() {
        newFeaturesForVersion = NO_FEATURES;
        // Differs from Version69Manager's list in two ways. It allows six ids that version 69
        // rejects (SIGMA_RELAY_MODULES_FEATURE, COMMUNICATION_MODULE_FEATURE,
        // LINK_CABLE_LENGTH_1000M_FEATURE, MXP_LINK_MODULE_VERSION_2_FEATURE,
        // MINI_LINK_MODULES_FEATURE, MINI_INTERFACE_MODULES_FEATURE), and it disallows
        // VIRTUAL_FIELDBUS_FEATURE.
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
                FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE,
                FeatureId.SAFETY_MAT_BLOCK_FEATURE,
                FeatureId.CASCADING_FEATURE,
                FeatureId.PHYSICAL_FIELDBUS_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
                FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PVIS_ACTIVATED_FEATURE,
                FeatureId.PVIS_MUTING_BLOCK_FEATURE,
                FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
                FeatureId.VIRTUAL_FIELDBUS_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE
        );
        buildUpCompleteFeaturesList();
    }

    /**
     * Fills only this class's own field, so it returns a different object from
     * Version69Manager.getInstance.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version70Manager();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 70;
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
        // Each call moves exactly one version number, from 70 down to 69 here and up to 71 in
        // upgrade below.
        return genericUpgradeDowngradeToSameTableVersion(69, tableManager);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager tableManager) {
        return genericUpgradeDowngradeToSameTableVersion(71, tableManager);
    }

}
