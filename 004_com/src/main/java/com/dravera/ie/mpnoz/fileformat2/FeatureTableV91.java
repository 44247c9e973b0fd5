package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Feature table for file version 91. Its downgrade and upgrade target 90 and 92.
 */
public class FeatureTableV91 extends VersionTable90 {

	private static final long serialVersionUID = 155671374330318780L;

	private static FeatureTableV91 instance210 = null;

	public FeatureTableV91() {
		// No features are new at this version.
		newFeaturesForVersion = VersionManager.NO_FEATURES;

		// Same rejected set as FeatureTableV77. ImmutableSet.of throws on a null element and drops
		// duplicates.
		featuresNotAllowed =
				ImmutableSet.of(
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
						MpnozFeature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
						MpnozFeature.MINI_LINK_MODULES_FEATURE,
						MpnozFeature.MINI_INTERFACE_MODULES_FEATURE
						);

		// Must follow the two assignments above.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the instance on the first call only; later calls return it.
	 */
	public static BaseModuleVersionManager getInstance200() {
		if (instance210 == null) {
			instance210 = new FeatureTableV91();
		}
		return instance210;
	}

	@Override
	public int getVersion() {
		// 0x005B is 91, matching the class name.
		return 0x005B;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, MpnozFeature feature) {

		// Adds nothing to the superclass check.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// One below getVersion(). Adjust it together with getVersion().
		return genericUpgradeDowngradeToSameTableVersion(90, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(92, table);
	}
}
