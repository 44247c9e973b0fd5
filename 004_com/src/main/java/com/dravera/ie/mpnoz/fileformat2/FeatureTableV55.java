package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV55 extends VersionTable54 {

	private static final long serialVersionUID = 1187803735190923601L;

	private static FeatureTableV55 instance179 = null;

	public FeatureTableV55() {
		newFeaturesForVersion = VersionManager.NO_FEATURES;
		
		// Features rejected at version 55. ImmutableSet.of throws on a null element and keeps only
		// one copy of a duplicate.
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
		
		// Called last so that both fields above are already assigned when it runs.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Builds the table on the first call, then returns the same instance.
	 */
	public static BaseModuleVersionManager getInstance169() {
		if (instance179 == null) {
			instance179 = new FeatureTableV55();
		}
		return instance179;
	}

	@Override
	public int getVersion() {
		// 0x0037 is 55, matching the class name and the 54 and 56 targets below.
		return 0x0037;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, MpnozFeature feature) {

		// Returns exactly the superclass result with no extra condition.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// Targets one version below getVersion(). Keep both in step if the version changes.
		return genericUpgradeDowngradeToSameTableVersion(54, table);
	}


	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(56, table);
	}

}
