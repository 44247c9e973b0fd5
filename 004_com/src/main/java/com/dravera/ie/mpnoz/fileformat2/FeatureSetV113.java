/*
 * Describes file format version 113, which extends version 112 and additionally permits burner
 * management. Burner management is the one feature this version adds, and it is left out of the
 * disallowed set, which otherwise matches 112's entry for entry. Detection defers to the 112 chain
 * before repeating the discrete-module check for PIT_MODE_TOUCH_MODULES. downgrade goes back to
 * 112 and upgrade goes forward to 117.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureSetV113 extends FeatureSetV112 {

	private static final long serialVersionUID = -3001862350467163401L;

	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static FeatureSetV113 instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureSetV113();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 113;
	}

	public FeatureSetV113() {
		// The implicit superclass constructor has already filled these fields with 112's values;
		// both are replaced here.
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE);
		// Same list as 112 except BURNER_MANAGEMENT_FEATURE, which is what makes that feature
		// allowed from this version on.
		this.featuresNotAllowed = ImmutableSet.of(FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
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
		
		// Called only after both sets hold 113's values.
		buildUpCompleteFeaturesList();
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager program) {
		return genericUpgradeDowngrade(program, this.getPreviousVersion());
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager program) {
		// The upgrade goes to 117, whereas 112's upgrade goes to 116.
		return genericUpgradeDowngrade(program, 117);
	}

	@Override
	public int getPreviousVersion() {
		// Matches the superclass, so a downgrade from here lands on 112.
		return 112;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modPos, FeatureId featureUniqueType) {
		
		// Features that the 112 chain already detects return true here without reaching the
		// switch.
		if(super.isUsingFeature(program, modPos, featureUniqueType))
			return true;
		
		switch (featureUniqueType) {
		case PIT_MODE_TOUCH_MODULES:
			// Same test as in 112, reached only when the superclass call returned false for this
			// id.
			return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isDiscreteModule);
		default:
			return false;
		}
	}

}
