/*
 * Defines format table 8 above Version7FileFormat. It rejects the twelve listed feature IDs,
 * reports version 8, and moves program tables to format 7 or 9 through the shared converter, while
 * isUsingFeature keeps the superclass behaviour.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV8 extends Version7FileFormat {

	private static final long serialVersionUID = -2152801797224653384L;

	private static FeatureTableV8 instance = null;

	public FeatureTableV8() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;

		// Holds the same twelve IDs as FeatureTableV11; compared with FeatureTableV5 it adds the
		// three PRESS_BLOCK features.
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
	 * The first call constructs the table, so its feature list is built then; every later call
	 * reuses it.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV8();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 0x0008;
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
		return genericUpgradeDowngradeToSameTableVersion(7, table);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		// 9 is getVersion plus one; downgrade uses 7, getVersion minus one.
		return genericUpgradeDowngradeToSameTableVersion(9, table);
	}
}
