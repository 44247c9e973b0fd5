package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Feature table for file version 95, built on TableVersion94Converter. Its downgrade and upgrade
 * target 94 and 96.
 */
public class FeatureTableV95 extends TableVersion94Converter {

	/**
	 * Changing this serialization identifier makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 8195722076113685296L;

	private static FeatureTableV95 instance213 = null;

	public FeatureTableV95() {
		newFeaturesForVersion = VersionManager.NO_FEATURES;

		// Identical to the FeatureTableV91 set, so PRESS_BLOCK_LIGHT_CURTAIN_FEATURE stays
		// allowed. A null element makes ImmutableSet.of throw.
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

		// Called only after both fields above are set.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static BaseModuleVersionManager getInstance203() {
		if (instance213 == null) {
			instance213 = new FeatureTableV95();
		}
		return instance213;
	}

	@Override
	public int getVersion() {
		// 0x005F is 95.
		return 0x005F;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, MpnozFeature feature) {

		// Same result as the superclass.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// One below getVersion().
		return genericUpgradeDowngradeToSameTableVersion(94, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(96, table);
	}


}
