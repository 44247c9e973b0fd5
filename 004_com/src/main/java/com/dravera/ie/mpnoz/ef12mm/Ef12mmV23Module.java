package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Version 2.3 of the EF1/2MM module: it adds three motion and standard-block features and rules
 * out the features listed in the constructor.
 */
public class Ef12mmV23Module extends MbxModuleV2_2 {

	private static final long serialVersionUID = 7177991928748755913L;

	private static final transient Logger log=LoggerFactory.getLogger(Ef12mmV23Module.class);

	private static MbxModuleV2_2 instance;

	public Ef12mmV23Module() {
		// Each call to this public constructor adds another entry to registeredVersionManagers; getInstance
		// creates at most one instance.
		super();
		// add us to the registry
		registeredVersionManagers.add(this);

		//the features added in this version
		newFeaturesForVersion=ImmutableSet.of(FeatureId.MBX_MOTION_SENSOR_INITIATOR_RD_A_PNP_B_PNP, FeatureId.MBX_MOTION_ADVANCED_CONFIGURATION, FeatureId.STANDARD_BLOCKS_FEATURE);

		//features not available in this version
		featuresNotAllowed=ImmutableSet.of(
				FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
				FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE,
				FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE,
				FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
				FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
				FeatureId.CLOSED_MACRO_BLOCKS_FEATURE, //v2.3 doesn't support macros
				FeatureId.PSEN_BLOCKS_FEATURE, FeatureId.MUTING_BLOCKS_FEATURE, //Several Features removed from v2.3 Module
				FeatureId.CASCADING_FEATURE,
				FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
				FeatureId.SAFETY_MAT_BLOCK_FEATURE,
				FeatureId.LIMIT_SWITCH_BLOCK_FEATURE,
				FeatureId.TIP_SWITCH_BLOCK_FEATURE,
				FeatureId.KEY_SWITCH_BLOCK_FEATURE,
				FeatureId.FOOT_SWITCH_BLOCK_FEATURE,
				FeatureId.SAFETY_GATE_WAIT_ON_LOCK_BLOCK_FEATURE,
				FeatureId.SEC_MODULE_FEATURE,
				FeatureId.MBX_LINK_MODULES_FEATURE, 
				FeatureId.MBX_INTERFACE_MODULES_FEATURE
				);
		//combine all of our features
		buildUpCompleteFeaturesList();
		// This version sits after version 4 and reports itself as 5 through getVersion.
		setPreviousVersion(4);
	}

	/**
	 * Lazily creates the single shared instance, stored in instance. It is synchronized so
	 * concurrent first calls still build only one.
	 */
	public static synchronized MbxModuleV2_2 getInstance(){
		if(instance==null){
			instance=new Ef12mmV23Module();
		}
		return instance;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.model.fileformat2.ef12mm.MbxModuleV2_2#getVersion()
	 */
	@Override
	public int getVersion() {
		return 5;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.model.fileformat2.ef12mm.MbxModuleV2_2#getVersionString()
	 */
	@Override
	public String  getVersionString(){
		return "v2.3"; 
	}

	/**
	 * Reports whether the program at this position uses the feature. Features the parent class
	 * recognises are checked first, and the v2.3 additions after that.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager,ModulePosition position,FeatureId feature){

		if(super.isUsingFeature(tableManager,position,feature)){
			return true;
		}
		// This stays null if the lookup throws. The error is logged rather than rethrown, and the
		// method then answers false.
		ProgramInterface program=null;

		//Get device program for module position
		try {
			program = tableManager.getDeviceProgramManager().getDeviceProgram(position.getPosition());
		} catch (DeviceProgramException e) {
			log.error("Error checking for Use of Features EF1/2MM v2.3 (RD_A_PNP_B_PNP_Initiator & Advanced Configuration)",e);
		}
		//Check if we're using any features
		switch(feature){
		// With a null program, each case falls through to the next and ends at default. An
		// unreadable program therefore counts as not using any feature.
		case MBX_MOTION_SENSOR_INITIATOR_RD_A_PNP_B_PNP:
			if(program!=null){
				return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.isUsingRdPnpInitiator);
			}
		case MBX_MOTION_ADVANCED_CONFIGURATION:
			if(program!=null){
				return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.hasFilterTimesActive);
			}
		case STANDARD_BLOCKS_FEATURE:
			if(program!=null){
				return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.isStandardLogicOrOutput);
			}	

		// Features not added in v2.3 and not already matched by super are reported as unused.
		default:

			return false;
		}
	}

}
