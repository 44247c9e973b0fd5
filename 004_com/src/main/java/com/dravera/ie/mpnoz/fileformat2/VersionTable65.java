/*
 * Defines file format version 65 as a lazily created singleton whose constructor excludes thirteen
 * features before calling buildUpCompleteFeaturesList. Feature detection is delegated to
 * FeatureTable64, and conversions move one version step to 64 or 66 through the inherited helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable65 extends FeatureTable64{
	private static final long serialVersionUID = 7279737115880850348L;

	/**
	 * Cache for the single instance; null before the first getInstance call.
	 */
	private static VersionTable65 instance = null;

	
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable65();
		}
		return instance;
	}
	public VersionTable65(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// The same exclusions as VersionTable54, plus the mini link and mini interface module
		// features.
		featuresNotAllowed = ImmutableSet.of( FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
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
		// Invoked after the fields are set, so it works from this version's values.
		buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 65;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		// No checks are added beyond the superclass, so any feature it does not report counts as
		// unused.
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		return false;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(64, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(66, tableManager);
	}

}
