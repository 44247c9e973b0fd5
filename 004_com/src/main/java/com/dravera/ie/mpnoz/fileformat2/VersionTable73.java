/*
 * Defines file format version 73 as a lazily created singleton. Its constructor sets the
 * new-feature list to NO_FEATURES, excludes twenty-nine module and block features, and then builds
 * the complete feature list from those inherited fields. isUsingFeature returns ProjectVersion72's
 * answer unchanged. Upgrade and downgrade pass 74 or 72 to
 * genericUpgradeDowngradeToSameTableVersion.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable73 extends ProjectVersion72{
	private static final long serialVersionUID = -6029420357794118793L;
	
	/**
	 * Shared singleton reference, null until getInstance first runs.
	 */
	private static VersionTable73 instance = null;

	/**
	 * Because of the null check, a new object is built only once and later calls reuse it.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable73();
		}
		return instance;
	}
	
	public VersionTable73(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// This excludes the press, burner and message features that VersionTable65 excludes, and
		// also the speed monitor, MO, semiconductor, auxiliary, input, bi-polar and analog module
		// features. PRESS_BLOCK_LIGHT_CURTAIN_FEATURE is not in the list.
		featuresNotAllowed = ImmutableSet.of( FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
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
		// Comes after the assignments, so the built list reflects this version's fields.
		buildUpCompleteFeaturesList();
	}
	@Override
	public int getVersion() {
		return 73;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		return false;
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		// One step down, from 73 to 72; upgrade below passes 74.
		return genericUpgradeDowngradeToSameTableVersion(72, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(74, tableManager);
	}
}
