/*
 * Defines file format version 90 as a lazily created singleton with the same twelve exclusions as
 * VersionTable76. It does not override isUsingFeature, so FeatureTable89's check applies, and
 * conversions go to 89 or 91.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class VersionTable90 extends FeatureTable89{
	private static final long serialVersionUID = 94990890293216688L;

	/**
	 * Holds the lazily built singleton; null before first use.
	 */
	private static VersionTable90 instance = null;

	
	/**
	 * Creates the object once, then keeps returning it.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable90();
		}
		return instance;
	}
	/**
	 * Sets the inherited fields first and only then builds the complete list from them.
	 */
	public VersionTable90(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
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
		buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 90;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		// Passes 89, one below this version; upgrade passes 91.
		return genericUpgradeDowngradeToSameTableVersion(89, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(91, tableManager);
	}

}
