/*
 * Defines format table 66 on VersionTable65. Apart from the rejected-feature set and the version
 * numbers, it follows the same pattern as the other tables here: build the rejected set, call
 * buildUpCompleteFeaturesList, report 0x0042 and convert to 65 or 67 through
 * genericUpgradeDowngradeToSameTableVersion.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV66 extends VersionTable65 {

	private static final long serialVersionUID = 1187803735190923601L;

	private static FeatureTableV66 instance = null;

	public FeatureTableV66() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// The set has 30 entries: the 28 rejected by FeatureTableV55 plus
		// MINI_LINK_MODULES_FEATURE and MINI_INTERFACE_MODULES_FEATURE. Order does not matter for
		// membership, and a repeated ID would be dropped by ImmutableSet.of.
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
						FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
						FeatureId.MINI_LINK_MODULES_FEATURE,
						FeatureId.MINI_INTERFACE_MODULES_FEATURE

						);
		
		// Called after both fields are set, so the list it builds can draw on this table's
		// rejected set rather than any value the superclass constructor assigned.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates one FeatureTableV66 on first use and caches it in the static field; later calls
	 * return the same object.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV66();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x0042 is 66 (4 × 16 + 2).
		return 0x0042;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		// Delegates entirely to the superclass.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(65, table);
	}


	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(67, table);
	}
}
