/*
 * Defines format table 77, a subclass of VersionTable76, by fixing its rejected features, its
 * version number 0x004D and its conversion targets 76 and 78. The constructor fills
 * featuresNotAllowed before calling buildUpCompleteFeaturesList, and getInstance hands out one
 * shared table.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV77 extends VersionTable76 {

	private static final long serialVersionUID = 8419861958278917433L;

	private static FeatureTableV77 instance = null;

	public FeatureTableV77() {
		// Uses the same NO_FEATURES value as every table in this group.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// The set has 29 entries: the same as FeatureTableV66 except that
		// PRESS_BLOCK_LIGHT_CURTAIN_FEATURE is absent, so this set does not reject it.
		// FeatureTableV91 and FeatureTableV95 use this same 29-entry set.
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

	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV77();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x004D is 77: 4 × 16 + 13.
		return 0x004D;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		// The override adds no condition of its own; the result is whatever the superclass reports
		// for this table, position and feature.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// Converts to table 76, one below 77; upgrade below targets 78.
		return genericUpgradeDowngradeToSameTableVersion(76, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(78, table);
	}

}
