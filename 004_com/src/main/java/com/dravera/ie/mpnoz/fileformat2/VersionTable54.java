/*
 * Defines file format version 54 as a lazily created singleton. The constructor marks no new
 * features, excludes eleven, and then builds the full list. Upgrade and downgrade pass 55 or 53 to
 * the inherited conversion helper, and feature detection is left entirely to FeatureTable53.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable54 extends FeatureTable53 {
	private static final long serialVersionUID = 7279737115880850348L;

	/**
	 * Null until getInstance creates the single shared object.
	 */
	private static VersionTable54 instance = null;

	
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable54();
		}
		return instance;
	}
	public VersionTable54(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Compared with VersionTable44, this adds the relay, communication, message and
		// reconfigured-output features to the excluded set.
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
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE
				);
		// Runs after both assignments above, so it sees this version's sets.
		buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 54;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		// Reached only when the superclass reports false, so the answer is always the
		// superclass's.
		return false;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(53, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(55, tableManager);
	}

}
