/*
 * Describes file format version 117, which extends 113 and adds the same seven feature ids as
 * version 116. Its disallowed set leaves out burner management, as 113's does, so that feature
 * stays permitted, which is the difference from 116. Detection runs the 113 chain first. It then
 * checks each new id against the program's blocks or complete module list with the same predicates
 * 116 uses. upgrade leaves the program unchanged, and downgrade returns it to 113.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureSetV117 extends FeatureSetV113 {

	private static final long serialVersionUID = -2404711119954925392L;

	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static FeatureSetV117 instance = null;

	/**
	 * Creates the instance on the first call and reuses it afterwards.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureSetV117();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 117;
	}

	public FeatureSetV117() {
		// Runs 113's constructor, and through it 112's, before these fields are overwritten with
		// 117's sets.
		super();
		// Same seven ids that 116 introduces, now on top of 113's features.
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE,
				FeatureId.LMUTING_MUTING_ELEMENT_FEATURE, FeatureId.PSEN_MLOCK_BLOCKS_FEATURE, 
				FeatureId.DIGITAL_CODER_ELEMENT_FEATURE, FeatureId.DIGITAL_DECODER_ELEMENT_FEATURE,
				FeatureId.RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE,
				
				FeatureId.MBX_ANALOG_MODULES_V1_1_FEATURE
				);

		// Matches 113's list, so unlike in 116 BURNER_MANAGEMENT_FEATURE is not blocked here.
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
		
		// Called once both sets hold 117's values.
		buildUpCompleteFeaturesList();

	}

	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modPos, FeatureId featureUniqueType) {
		
		// The 113 chain covers PIT_MODE_TOUCH_MODULES and the older ids; a true result there ends
		// the check.
		if(super.isUsingFeature(program, modPos, featureUniqueType))
			return true;
		
		switch (featureUniqueType) {
		case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE:
			// Used when any module in the complete module list passes isCommunicationBusModule;
			// modPos is not consulted for these cases.
			return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isCommunicationBusModule);
		case LMUTING_MUTING_ELEMENT_FEATURE:
			// The block-based ids, this one and the next three, scan program.getBlocks() with the
			// matching predicate.
			return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isLMuting);
		case PSEN_MLOCK_BLOCKS_FEATURE:
			return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isPsenMlock);
		case DIGITAL_CODER_ELEMENT_FEATURE:
			return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isDigitalCoder);
		case DIGITAL_DECODER_ELEMENT_FEATURE:
			return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isDigitalDecoder);
		case RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE:
			// The relay output feature is detected through modules passing isChildModuleHolder.
			return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isChildModuleHolder);
		case MBX_ANALOG_MODULES_V1_1_FEATURE:
			return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isAnalogInputModule);
		default:
			// Ids with no case here fall back to unused.
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager program) {
		// Steps down to getPreviousVersion(), which is 113.
		return genericUpgradeDowngrade(program, this.getPreviousVersion());
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager program) {
		// Upgrading ends here: the same program object is returned unchanged.
		return program;
	}

	@Override
	public int getPreviousVersion() {
		// Points back to 113, the version whose upgrade targets 117.
		return 113;
	}

}
