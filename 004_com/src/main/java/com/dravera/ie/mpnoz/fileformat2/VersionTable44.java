/*
 * Defines file format version 44 as a lazily created singleton that excludes five press-block,
 * burner and output-block features. Feature detection comes from FeatureTable43, and it converts
 * to versions 43 and 45 through the inherited helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable44 extends FeatureTable43{
	private static final long serialVersionUID = -3882632135828790211L;
	
	private static VersionTable44 instance = null;
	
	/**
	 * Builds the instance on first use and then always returns that same object.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable44();
		}
		return instance;
	}
	public VersionTable44(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
				);
		// Called after both inherited fields are assigned, so it works from this version's values.
		buildUpCompleteFeaturesList();
	}

	@Override
	public int getVersion() {
		return 44;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}
		// Only a default branch exists, so any feature the superclass does not report yields
		// false.
		switch(feature){
			default:
				return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(43, tableManager);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(45, tableManager);
	}
}
