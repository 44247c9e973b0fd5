/*
 * Defines version 23 of the program-table file format as a lazily created singleton extending
 * FeatureTableVersion22. Its refused-feature set is the version 20 set plus
 * SPEED_MONITOR_MODULE_MS3PV1_FEATURE and SPEED_MONITOR_MODULE_MS4PV1_FEATURE, fifteen ids in all.
 * Feature usage checks come unchanged from the superclass, and conversion to versions 22 and 24
 * goes through the inherited generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion23Features extends FeatureTableVersion22 {

	private static final long serialVersionUID = -5088613028238857922L;
	private static TableVersion23Features instance;

	public static FileFormat getInstance() {
		// Lazy creation: the first caller builds the object, and every later caller receives it.
		if (instance == null) {
			instance = new TableVersion23Features();
		};
		return instance;
	}

	public TableVersion23Features() {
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
				FeatureId.ANALOG_MODULES_FEATURE
		);
		
		// Kept after both assignments, so it runs with this version's feature fields in place.
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 23;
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
		return genericUpgradeDowngradeToSameTableVersion(22, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		// Target 24 is one above getVersion's 23; downgrade uses 22.
		return genericUpgradeDowngradeToSameTableVersion(24,
				inputData);
	}
}
