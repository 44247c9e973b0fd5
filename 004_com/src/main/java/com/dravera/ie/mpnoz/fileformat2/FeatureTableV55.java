/*
 * Defines format table 55, extending VersionTable54. The constructor records the features this
 * format rejects and then builds the complete feature list. getVersion returns 0x0037, and upgrade
 * and downgrade pass a ProgramTableManager to the inherited converter targeting 56 or 54.
 * isUsingFeature answers exactly as the superclass does, so the rejected set is where this table
 * differs.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV55 extends VersionTable54 {

	private static final long serialVersionUID = 1187803735190923601L;

	private static FeatureTableV55 instance = null;

	public FeatureTableV55() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// There are 28 rejected IDs: the twelve rejected by tables 8 and 11, plus the MS3PV1,
		// MS4PV1 and MS2P_HTL speed monitor modules and the later module, block and message
		// features. Blank lines inside the call only group entries.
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
		
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV55();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x0037 is 55 in decimal (3 × 16 + 7), matching the neighbours 54 and 56 used below.
		return 0x0037;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		// Returns the superclass answer unchanged, true or false.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(54, table);
	}


	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		// The target is 56, one above getVersion; downgrade uses 54, one below.
		return genericUpgradeDowngradeToSameTableVersion(56, table);
	}

}
