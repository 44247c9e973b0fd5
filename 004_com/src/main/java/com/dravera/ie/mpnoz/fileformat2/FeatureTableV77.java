package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV77 extends VersionTable76 {

	/**
	 * Java serialization identifier. Changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 8419861958278917433L;

	private static FeatureTableV77 instance199 = null;

	public FeatureTableV77() {
		newFeaturesForVersion = VersionManager.NO_FEATURES;
		
		// PRESS_BLOCK_LIGHT_CURTAIN_FEATURE is not in this set, so unlike in FeatureTableV66 it is
		// not rejected here. A null element makes ImmutableSet.of throw.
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
		
		// Runs after both fields above are assigned.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Lazily creates one instance and reuses it.
	 */
	public static BaseModuleVersionManager getInstance189() {
		if (instance199 == null) {
			instance199 = new FeatureTableV77();
		}
		return instance199;
	}

	@Override
	public int getVersion() {
		// 0x004D is 77, between the targets 76 and 78 below.
		return 0x004D;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, MpnozFeature feature) {

		// Passes the superclass result through unchanged.
		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(76, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		// The upgrade target is getVersion() plus one, and the downgrade target is minus one.
		return genericUpgradeDowngradeToSameTableVersion(78, table);
	}

}
