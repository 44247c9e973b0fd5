/*
 * Defines file format version 76 as a lazily created singleton that excludes twelve features and
 * builds its feature list from them. It relies on FeatureTable75 for feature detection and
 * converts to 75 or 77 through the inherited helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable76 extends FeatureTable75{
	private static final long serialVersionUID = 1086342882829961527L;

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static VersionTable76 instance = null;

	
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable76();
		}
		return instance;
	}
	public VersionTable76(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// The same list as VersionTable65 minus PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, so that feature
		// is not excluded here.
		featuresNotAllowed = ImmutableSet.of( FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE,
				FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE,
				FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.MINI_LINK_MODULES_FEATURE,
				FeatureId.MINI_INTERFACE_MODULES_FEATURE
				);
		// Runs only after both fields above are assigned.
		buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 76;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		// Returns true exactly when the superclass does; every other case falls to false.
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		return false;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		// The target version is this one minus one: 75.
		return genericUpgradeDowngradeToSameTableVersion(75, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(77, tableManager);
	}

}
