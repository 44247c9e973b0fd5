/*
 * Defines version 31 of the program-table file format as a lazily created singleton extending
 * Version30Compatibility. Its refused-feature set is the version 26 set plus
 * BURNER_MANAGEMENT_FEATURE, SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE and
 * OUTPUT_BLOCK_SIL3_KAT4_FEATURE, nineteen ids. It adds no features, and upgrade and downgrade
 * pass target versions 32 and 30 to the inherited generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion31Features extends Version30Compatibility {

	private static final long serialVersionUID = -2351240874636329856L;

	private static TableVersion31Features instance;

	/**
	 * Builds the instance on the first call; afterwards the stored object is returned.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new TableVersion31Features();
		};
		return instance;
	}

	public TableVersion31Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, 
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
				FeatureId.MO4P_FEATURE, 
				FeatureId.MO2P_FEATURE,
				FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, 
				FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, 
				FeatureId.INPUT_MODULE_FEATURE,
				FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
				FeatureId.STANDARD_INPUT_MODULE_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.ANALOG_MODULES_FEATURE,
				FeatureId.MO5P_FEATURE,
				FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
		);
		
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 31;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager input, final ModulePosition modPos, final FeatureId fId) {
		if (super.isUsingFeature(input, modPos, fId)) {
			return true;
		}

		// Only a default branch exists, so each id the superclass did not report ends at false; a
		// null fId reaching this switch throws NullPointerException.
		switch (fId) {
		default:
			break;
		}
		return false;
	}

	@Override
	public ProgramTableManager downgrade(final ProgramTableManager inputData) {
		// Target 30 is one below getVersion's 31.
		return genericUpgradeDowngradeToSameTableVersion(30, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(32,
				inputData);
	}
}
