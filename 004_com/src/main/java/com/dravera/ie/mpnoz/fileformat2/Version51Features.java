package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format version 51. It adds no features and disallows 28: the 19 that version 41 lists, plus
 * the 9 from SIGMA_RELAY_MODULES_FEATURE onward.
 */
public class Version51Features extends Version50FileFormat {
    private static final long serialVersionUID = -622507824667158263L;

    private static Version51Features instance175;

    public Version51Features() {

        newFeaturesForVersion = VersionManager.NO_FEATURES;
        // Guava's ImmutableSet.of rejects null entries and keeps one copy of any duplicate.
        featuresNotAllowed = ImmutableSet.of(
            MpnozFeature.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_V3_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
            MpnozFeature.MO4P_FEATURE,
            MpnozFeature.MO2P_FEATURE,
            MpnozFeature.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
            MpnozFeature.AUXILIARY_OUTPUT_MODULE_FEATURE,
            MpnozFeature.INPUT_MODULE_FEATURE,
            MpnozFeature.BI_POLAR_OUTPUT_MODULE_FEATURE,
            MpnozFeature.STANDARD_INPUT_MODULE_FEATURE,
            MpnozFeature.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            MpnozFeature.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
            MpnozFeature.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            MpnozFeature.ANALOG_MODULES_FEATURE,
            MpnozFeature.MO5P_FEATURE,
            MpnozFeature.BURNER_MANAGEMENT_FEATURE,
            MpnozFeature.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
            MpnozFeature.SIGMA_RELAY_MODULES_FEATURE,
            MpnozFeature.COMMUNICATION_MODULE_FEATURE,
            MpnozFeature.DISPLAY_MESSAGE_BLOCK_FEATURE,
            MpnozFeature.USER_MESSAGES_FEATURE,
            MpnozFeature.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            MpnozFeature.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
            MpnozFeature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE
        );
        // Called after both feature fields are set, so that it works with this version's values
        // rather than the superclass's.
        buildUpCompleteFeaturesList();
    }

    /**
     * Lazily created on the first call and reused afterwards.
     */
    public static BaseModuleVersionManager getInstance165() {
        if (instance175 == null) {
            instance175 = new Version51Features();
        }
        return instance175;
    }

    @Override
    public int getVersion() {
        return 51;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, MpnozFeature feature) {

        // Adds no check of its own and defers entirely to the superclass.
        if (super.isUsingFeature(table, modulePosition, feature)) return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table) {
        // Converts to the neighbouring versions: 50 when going down and 52 when going up.
        return genericUpgradeDowngradeToSameTableVersion(50, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {
        return genericUpgradeDowngradeToSameTableVersion(52, table);
    }
}
