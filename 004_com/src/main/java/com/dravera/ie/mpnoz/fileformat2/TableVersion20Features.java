/*
 * Defines version 20 of the program-table file format as a lazily created singleton extending
 * VersionUpgrader. Compared with TableVersion17Features, its refused-feature set gains
 * ANALOG_MODULES_FEATURE, making thirteen ids. It adds no features and hands conversion to
 * versions 19 and 21 to the inherited generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion20Features extends VersionUpgrader {

	private static final long serialVersionUID = 608216370871142210L;
	private static TableVersion20Features instance;

	public static FileFormat getInstance() {
		// The first call constructs the instance; later calls return the same object.
		if (instance == null) {
			instance = new TableVersion20Features();
		};
		return instance;
	}

	public TableVersion20Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Assigned after the superclass constructor has run, so this set replaces any value that
		// constructor left in the field.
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
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.ANALOG_MODULES_FEATURE
		);
		
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 20;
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
		// Target 19 is one below getVersion's 20; upgrade targets 21.
		return genericUpgradeDowngradeToSameTableVersion(19, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		return genericUpgradeDowngradeToSameTableVersion(21,
				inputData);
	}
}
