/*
 * Defines version 14 of the program-table file format as a lazily created singleton built on
 * Version13Format. Its constructor sets which features the version adds and which it refuses, and
 * upgrade and downgrade pass a neighbouring target version, with the ProgramTableManager, to the
 * inherited generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion14Features extends Version13Format {

	private static final long serialVersionUID = 6464715292800461807L;
	private static TableVersion14Features instance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new TableVersion14Features();
		};
		return instance;
	}

	public TableVersion14Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Twelve ids this version refuses; ImmutableSet.of ignores a repeated id.
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, 
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.MO4P_FEATURE, 
				FeatureId.MO2P_FEATURE,
				FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, 
				FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, 
				FeatureId.INPUT_MODULE_FEATURE,
				FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
				FeatureId.STANDARD_INPUT_MODULE_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE
		);
		
		// Runs last, after the superclass constructor and after both fields above hold this
		// version's values.
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 14;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager input, final ModulePosition modPos, final FeatureId fId) {
		if (super.isUsingFeature(input, modPos, fId)) {
			return true;
		}

		return false;
	}

	@Override
	public ProgramTableManager downgrade(final ProgramTableManager inputData) {
		// Target is 13, one below the 14 from getVersion; upgrade uses 15.
		return genericUpgradeDowngradeToSameTableVersion(13, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(15,
				inputData);
	}
}
