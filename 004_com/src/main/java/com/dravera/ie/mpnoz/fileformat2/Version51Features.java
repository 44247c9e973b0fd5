/*
 * Describes program-table file format version 51: it introduces no new features, forbids 28
 * features, and finishes setup with buildUpCompleteFeaturesList. A single shared instance is
 * handed out by getInstance, feature checks pass unchanged to the superclass, and conversions step
 * a ProgramTableManager to version 50 or 52 through the inherited generic converter.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version51Features extends Version50FileFormat {
    private static final long serialVersionUID = -622507824667158263L;

    /**
     * Stays null until getInstance first runs; afterwards it is the object that method always
     * returns.
     */
    private static Version51Features instance;

    public Version51Features() {

        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // The first 19 ids match the version-41 list; the last 9, from SIGMA_RELAY_MODULES_FEATURE
        // through SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, are added here, giving 28.
        featuresNotAllowed = ImmutableSet.of(
            FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
            FeatureId.MO4P_FEATURE,
            FeatureId.MO2P_FEATURE,
            FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
            FeatureId.INPUT_MODULE_FEATURE,
            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
            FeatureId.STANDARD_INPUT_MODULE_FEATURE,
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            FeatureId.ANALOG_MODULES_FEATURE,
            FeatureId.MO5P_FEATURE,
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
            FeatureId.COMMUNICATION_MODULE_FEATURE,
            FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
            FeatureId.USER_MESSAGES_FEATURE,
            FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE
        );
        // Must stay after the two assignments above, so that any use it makes of them sees this
        // version's values rather than earlier ones.
        buildUpCompleteFeaturesList();
    }

    /**
     * Lazy creation: the first call builds the object, later calls reuse it; the public
     * constructor still lets callers make others.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version51Features();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 51;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature) {

        // Adds no version-51 rule; the method returns exactly what the superclass returns.
        if (super.isUsingFeature(table, modulePosition, feature)) return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table) {
        // Steps down to version 50, one below getVersion(), passing the same table object in.
        return genericUpgradeDowngradeToSameTableVersion(50, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {
        // Steps up to version 52, one above getVersion().
        return genericUpgradeDowngradeToSameTableVersion(52, table);
    }
}
