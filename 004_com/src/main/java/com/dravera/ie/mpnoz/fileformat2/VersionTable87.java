/*
 * Defines file format version 87 as a lazily created singleton. The constructor sets the
 * new-feature list to NO_FEATURES and excludes the same twenty-nine features as VersionTable73
 * before building the complete list. Feature detection is exactly that of ProjectVersion86.
 * Upgrade and downgrade hand 88 or 86 to the inherited genericUpgradeDowngradeToSameTableVersion
 * helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable87 extends ProjectVersion86{
	private static final long serialVersionUID = -3587948716515060442L;
	
	/**
	 * Null until the first getInstance call stores the one object.
	 */
	private static VersionTable87 instance = null;

	/**
	 * Returns the FileFormat view of the cached object, creating it only while the field is still
	 * null.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable87();
		}
		return instance;
	}
	
	public VersionTable87(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// This includes the speed monitor variants, the output, input and analog modules, and the
		// press, burner, relay, message and mini module features. SEC_MODULE_FEATURE and
		// PRESS_BLOCK_LIGHT_CURTAIN_FEATURE are absent.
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
		// Placed after the field assignments, so the built list uses this version's exclusions.
		buildUpCompleteFeaturesList();
	}
	

	@Override
	public int getVersion() {
		return 87;
	}
	
	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		// Reached only when the superclass answered false.
		return false;
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(86, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		// One step up, from 87 to 88.
		return genericUpgradeDowngradeToSameTableVersion(88, tableManager);
	}
}
