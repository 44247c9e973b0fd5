/*
 * Describes file format version 112 as two sets of feature ids: the features it adds and the
 * features a program may not use. It also detects whether a program uses a feature and converts a
 * program to neighbouring versions. The constructor fills both sets and then calls
 * buildUpCompleteFeaturesList. isUsingFeature asks the superclass chain first and only then checks
 * the one feature added here. downgrade targets 111 and upgrade targets 116.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureSetV112 extends FeatureSetVersion110 {

	private static final long serialVersionUID = 6892459891671452525L;

	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static FeatureSetV112 instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureSetV112();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 112;
	}

	public FeatureSetV112() {
		// PIT_MODE_TOUCH_MODULES is the only feature this version introduces.
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.PIT_MODE_TOUCH_MODULES);
		this.featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,

				FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
				FeatureId.INPUT_MODULE_FEATURE,

				FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,

				FeatureId.ANALOG_MODULES_FEATURE,

				FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, 
				FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, 
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
				

				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
				
				FeatureId.SEC_MODULE_FEATURE );
		
		
		// Called last, once both sets hold this version's values.
		buildUpCompleteFeaturesList();
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modPos, FeatureId featureUniqueType) {
		
		// Any feature an earlier version already detects counts as used, so only ids that fail
		// that check reach the switch.
		if(super.isUsingFeature(program, modPos, featureUniqueType))
			return true;
		
		switch (featureUniqueType) {
		case PIT_MODE_TOUCH_MODULES:
			// Used when any module in the complete module list passes isDiscreteModule; modPos
			// only matters through the superclass call.
			return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isDiscreteModule);
		default:
			// Ids not handled here or by the superclass are reported as unused.
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager program) {
		// Steps down to getPreviousVersion(), which is 111.
		return genericUpgradeDowngrade(program, this.getPreviousVersion());
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager program) {
		// From 112 the upgrade targets 116 directly rather than 113.
		return genericUpgradeDowngrade(program, 116);

	}

	@Override
	public int getPreviousVersion() {
		return 111;
	}

}
