package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV66 extends VersionTable65 {

	private static final long serialVersionUID = 1187803735190923601L;

	private static FeatureTableV66 instance189 = null;

	public FeatureTableV66() {
		// No features are introduced at this version.
		newFeaturesForVersion = VersionManager.NO_FEATURES;
		
		// This is the FeatureTableV55 set plus MINI_LINK_MODULES_FEATURE and
		// MINI_INTERFACE_MODULES_FEATURE. ImmutableSet.of throws on a null element and drops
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
						MpnozFeature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
						MpnozFeature.MINI_LINK_MODULES_FEATURE,
						MpnozFeature.MINI_INTERFACE_MODULES_FEATURE

						);
		
		// Called last, once both fields above are assigned.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the table on first use and returns that instance on every later call.
	 */
	public static BaseModuleVersionManager getInstance179() {
		if (instance189 == null) {
			instance189 = new FeatureTableV66();
		}
		return instance189;
	}

	@Override
	public int getVersion() {
		// 0x0042 is 66, one above the downgrade target 65 and one below the upgrade target 67.
		return 0x0042;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, MpnozFeature feature) {

		// The result is exactly the superclass answer.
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
		// The upgrade and downgrade targets must stay one either side of getVersion().
		return genericUpgradeDowngradeToSameTableVersion(67, table);
	}
}
