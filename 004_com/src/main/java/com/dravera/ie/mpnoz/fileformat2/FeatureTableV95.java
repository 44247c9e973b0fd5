/*
 * Defines format table 95 on TableVersion94Converter. Its rejected-feature set is identical to
 * that of tables 77 and 91, getVersion returns 0x005F, and downgrade and upgrade convert a
 * ProgramTableManager to 94 or 96 through genericUpgradeDowngradeToSameTableVersion.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV95 extends TableVersion94Converter {

	private static final long serialVersionUID = 8195722076113685296L;

	private static FeatureTableV95 instance = null;

	public FeatureTableV95() {
		// Every table in this group assigns FeatureVersions.NO_FEATURES here before setting
		// featuresNotAllowed.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;

		featuresNotAllowed =
				ImmutableSet.of(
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
						FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
						FeatureId.MINI_LINK_MODULES_FEATURE,
						FeatureId.MINI_INTERFACE_MODULES_FEATURE
						);

		// Keep this after the two assignments above, so any read it makes of those fields sees
		// this table's values and not what the superclass constructor left there.
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV95();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x005F is 95 (5 × 16 + 15), so the converters target 94 and 96.
		return 0x005F;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		// True only when the superclass says the feature is in use at that position; this class
		// adds no test of its own.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(94, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(96, table);
	}


}
