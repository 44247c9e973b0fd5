/*
 * Defines format table 91 as a subclass of VersionTable90. Construction sets newFeaturesForVersion
 * and the rejected set, then builds the complete feature list. getVersion gives 0x005B, and
 * upgrade and downgrade call the inherited genericUpgradeDowngradeToSameTableVersion with 92 and
 * 90. isUsingFeature answers as the superclass does.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV91 extends VersionTable90 {

	private static final long serialVersionUID = 155671374330318780L;

	private static FeatureTableV91 instance = null;

	public FeatureTableV91() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;

		// Holds 29 IDs, identical to FeatureTableV77 and FeatureTableV95:
		// PRESS_BLOCK_LIGHT_CURTAIN_FEATURE is not in the set, while the other two press block
		// features are. ImmutableSet.of throws NullPointerException if any entry is null.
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

		buildUpCompleteFeaturesList();
	}

	/**
	 * The return type is FileFormat, so callers see only that type; the static field holds the one
	 * instance created on the first call.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV91();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x005B is 91, that is 5 × 16 + 11.
		return 0x005B;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// The downgrade target 90 is one below 91; upgrade below uses 92.
		return genericUpgradeDowngradeToSameTableVersion(90, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(92, table);
	}
}
