/*
 * Describes the second MBX module version: a lazily created shared instance, the one feature it
 * adds (analog math multiply/divide elements), the features it forbids, and whether a module's
 * program uses a given feature. isUsingFeature first asks the inherited check, then inspects the
 * blocks of the module's device program for the feature added here.
 */
package com.dravera.ie.mpnoz.core.fileformat2.mbx;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbxVersion2 extends MbxVersion1{
	/** the serial version UID for this class */
	private static final long serialVersionUID = 440562993432748216L;
	private static MbxVersion2 instance;

	private static final transient Logger logger = LoggerFactory.getLogger(MbxVersion2.class);

	/**
	 * Creates the instance on the first call only. Because it is synchronized, concurrent first
	 * calls build just one object. The public constructor can still make separate objects.
	 */
	public static synchronized MbxVersion2 getInstance230() {
		if (instance == null) {
			instance = new MbxVersion2();
		}
		return instance;
	}

	public MbxVersion2() {
		// Each construction adds the new object to registeredVersions, so every extra call to the
		// constructor registers another one.
		registeredVersions.add(this);
		newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_ANALOG_MATH_DIV_MUL_OPERATIONS_ELEMENT);
		featuresNotAllowed = ImmutableSet.of(FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
				FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE,
				FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE,
				FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
				FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
				FeatureId.CLOSED_MACRO_BLOCKS_FEATURE,
				FeatureId.PSEN_BLOCKS_FEATURE,
				FeatureId.MUTING_BLOCKS_FEATURE,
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
				FeatureId.SEC_MODULE_FEATURE);
		buildUpCompleteFeaturesList();
		this.setPreviousVersion(VERSION_1);
	}

	@Override
	public int getVersion() {
		return VERSION_2;
	}

	@Override
	public String getVersionString() {
		return MBXMODULE_V1_1_VERSION_STRING;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId featureId) {
		// A feature reported by the inherited check counts as used here too.
		if (super.isUsingFeature(tableManager, modulePosition, featureId)) {
			return true;
		}
		ProgramInterface settings = null;
		try {
			settings = tableManager.getDeviceProgramManager().getDeviceProgram(modulePosition.getPosition());
		} catch (DeviceProgramException e) {
			// If the lookup fails, settings stays null, so the math case below returns false
			// instead of throwing.
			logger.error("Error checking for Use of Features EF1/2MM For Motion Monitoring Step 4.", e);
		}
		switch (featureId) {
			case MBX_ANALOG_MATH_DIV_MUL_OPERATIONS_ELEMENT: {
				if (settings != null) {
					// Checks the program's blocks against isMathMulOrDiv.
					return BlockPredicates.anyMatch(settings.getTableManager().getBlocks(), BlockPredicates.isMathMulOrDiv);
				}
				break;
			}
			default: {
				break;
			}
		}
		// Any other feature id, or a program that could not be loaded, ends here as not used.
		return false;
	}
}
