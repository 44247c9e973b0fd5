/*
 * Defines version 36 of the program-table file format as a lazily created singleton extending
 * Version35FileFormat. It adds no features and leaves usage checks to the superclass. It passes
 * target versions 35 or 37, with the ProgramTableManager, to the inherited generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
public class TableVersion36Features extends Version35FileFormat {

	private static final long serialVersionUID = 3083186007755612926L;
	private static TableVersion36Features instance;

	public static FileFormat getInstance() {
			// Constructs the instance only while the static field is still null, then returns it.
			if (instance == null) {
				instance = new TableVersion36Features();
			};
		return instance;
	}

	public TableVersion36Features() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Holds the same nineteen ids as TableVersion31Features, with
		// SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE listed earlier; this changes the iteration order
		// of the ImmutableSet but not its membership.
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, 
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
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
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
		);
		
		// Runs after the superclass constructor and after both fields above are set to this
		// version's values.
		this.buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 36;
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
		return genericUpgradeDowngradeToSameTableVersion(35, inputData);
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager inputData) {
		// Target 37 is one above getVersion's 36; downgrade uses 35.
		return genericUpgradeDowngradeToSameTableVersion(37,
				inputData);
	}
}
