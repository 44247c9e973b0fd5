/*
 * Defines version 17 of the program-table file format, a lazily created singleton extending
 * FileFormatVersion16. It introduces no new features and refuses the same twelve ids as
 * TableVersion14Features. It hands conversion to its neighbour versions 16 and 18 to the inherited
 * generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion17Features extends FileFormatVersion16 {

	private static final long serialVersionUID = 2634784713707857422L;
	/**
	 * Shared by every getInstance call once set; null until the first call.
	 */
	private static TableVersion17Features instance;

	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new TableVersion17Features();
		};
		return instance;
	}

	public TableVersion17Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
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
		
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 17;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager input, final ModulePosition modPos, final FeatureId fId) {
		// Any feature the superclass reports as used stays used; no further check is added, so the
		// answer always equals the superclass result.
		if (super.isUsingFeature(input, modPos, fId)) {
			return true;
		}

		return false;
	}

	@Override
	public ProgramTableManager downgrade(final ProgramTableManager inputData) {
		// Steps down to 16, just below this format's 17.
		return genericUpgradeDowngradeToSameTableVersion(16, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(18,
				inputData);
	}
}
