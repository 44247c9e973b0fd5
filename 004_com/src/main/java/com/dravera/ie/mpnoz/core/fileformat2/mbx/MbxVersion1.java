/*
 * Describes MBX module version 1, built lazily as one shared instance by getInstance. The
 * constructor registers the object, records the OPC and init value elements as new features along
 * with the features this version does not allow, then builds the complete feature list from them.
 * isUsingFeature first asks the base class, then loads the device program for the module's
 * position. Only for the OPC element feature does it check the program's blocks with
 * BlockPredicates.isSafety; any other feature, or a failed lookup, yields false.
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

public class MbxVersion1 extends MbxVersionBase{
	/** the serial version UID for this class */
	private static final long serialVersionUID = -8350203016433530956L;
	private static MbxVersion1 instance;

	private static final transient Logger logger = LoggerFactory.getLogger(MbxVersion1.class);

	public static synchronized MbxVersion1 getInstance() {
		if (instance == null) {
			instance = new MbxVersion1();
		}
		return instance;
	}

	public MbxVersion1() {
		// The base constructor has already put this object in versionManagers; this also adds it
		// to registeredVersions, and for a version 2 object both constructors add it.
		registeredVersions.add(this);
		newFeaturesForVersion = ImmutableSet.of(FeatureId.OPC_ELEMENT_FEATURE, FeatureId.INIT_VALUE_ELEMENT_FEATURE);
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
		// Must come after both assignments above, since the list is built from them; MbxVersion2
		// calls it again after replacing the sets.
		buildUpCompleteFeaturesList();
		this.setPreviousVersion(VERSION_2);
	}

	@Override
	public int getVersion() {
		return VERSION_1;
	}

	@Override
	public String getVersionString() {
		return MBXMODULE_V1_0_VERSION_STRING;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId featureId) {
		if (super.isUsingFeature(tableManager, modulePosition, featureId)) {
			return true;
		}
		// If fetching the program throws, the error is logged and settings stays null, so the
		// switch below ends with false.
		ProgramInterface settings = null;
		try {
			settings = tableManager.getDeviceProgramManager().getDeviceProgram(modulePosition.getPosition());
		} catch (DeviceProgramException e) {
			logger.error("Error checking for Use of Features EF1/2MM For Motion Monitoring Step 4.", e);
		}
		switch (featureId) {
			case OPC_ELEMENT_FEATURE: {
				if (settings != null) {
					return BlockPredicates.anyMatch(settings.getTableManager().getBlocks(), BlockPredicates.isSafety);
				}
				break;
			}
			default: {
				break;
			}
		}
		return false;
	}
}
