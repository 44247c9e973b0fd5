/*
 * Describes file format table 11 as a subclass of Version10Format. The constructor fixes which
 * features this format rejects, getVersion reports 11, and upgrade and downgrade hand a program
 * table to the shared converter aimed at 12 or 10.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV11 extends Version10Format {

	private static final long serialVersionUID = 931923026301606913L;

	private static FeatureTableV11 instance = null;

	public FeatureTableV11() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// These are the rejected features, built with Guava's ImmutableSet.of, which drops
		// duplicates and throws on a null element. It holds the same 12 entries as FeatureTableV8.
		featuresNotAllowed =
				ImmutableSet.of(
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
		
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the table on the first call and returns that one object afterwards. The constructor
	 * stays public, so separate instances can still be made.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV11();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 0x000B;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId feature) {

		if (super.isUsingFeature(table, position, feature)) {
			return true;

		} else {
			return false;
		}

	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(10, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(12, table);
	}

}
