/*
 * Defines version 26 of the program-table file format as a lazily created singleton extending
 * FeatureTableVersion25. The refused-feature set extends the version 23 set with MO5P_FEATURE,
 * giving sixteen ids, while the version adds no features of its own. isUsingFeature defers wholly
 * to the superclass, and upgrade and downgrade pass target versions 27 and 25 to the inherited
 * generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion26Features extends FeatureTableVersion25 {

	private static final long serialVersionUID = -9149928964330177624L;
	private static TableVersion26Features instance;

	public static FileFormat getInstance() {
		// Creates the single shared object on first use and reuses it afterwards.
		if (instance == null) {
			instance = new TableVersion26Features();
		};
		return instance;
	}

	public TableVersion26Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Sixteen ids; the last, MO5P_FEATURE, is the one not refused by TableVersion23Features.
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
				FeatureId.MO5P_FEATURE
		);
		
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 26;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager input, final ModulePosition modPos, final FeatureId fId) {
		// Returns the superclass answer unchanged; nothing is added here.
		if (super.isUsingFeature(input, modPos, fId)) {
			return true;
		}

		return false;
	}

	@Override
	public ProgramTableManager downgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(25, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(27,
				inputData);
	}
}
