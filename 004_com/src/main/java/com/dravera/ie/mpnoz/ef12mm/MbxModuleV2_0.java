/*
 * Adds v2.0 of the MBX module, which introduces device program support and the init value element,
 * with its own list of forbidden features and v1.1 as the previous version. isUsingFeature first
 * asks the inherited chain. It then loads the device program for the module's position and reports
 * device program support when that program's table has blocks. A failed load is logged and treated
 * as no program, so the check returns false instead of throwing.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbxModuleV2_0 extends MbxModuleV1_1 {

  /**
   * Used only to record failed device program lookups.
   */
  private final static transient    Logger    logger           = LoggerFactory.getLogger(MbxModuleV2_0.class);

  private static final long         serialVersionUID = -5929410247594394673L;

  private static MbxModuleV2_0      instance;

  public MbxModuleV2_0() {
    registeredVersionManagers.add(this);
    // Replaces the set that the MbxModuleV1_1 constructor assigned, since that constructor ran
    // first for this same object.
    newFeaturesForVersion = ImmutableSet.of(FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE, // New feature for "Device Program Support"                
        FeatureId.INIT_VALUE_ELEMENT_FEATURE);
    featuresNotAllowed = ImmutableSet.of(            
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
                FeatureId.SEC_MODULE_FEATURE,
                FeatureId.MBX_LINK_MODULES_FEATURE,
                FeatureId.MBX_INTERFACE_MODULES_FEATURE,
                FeatureId.STANDARD_BLOCKS_FEATURE);
    // Runs after this class's sets are assigned, so the list is built from the v2.0 values.
    // setPreviousVersion then overrides the v1.0 link that the parent constructor set.
    buildUpCompleteFeaturesList();
    setPreviousVersion(MBXMODULE_V1_1_VERSION);
  }

  public static synchronized MbxModuleV2_0 getV2_0Instance() {
    if (instance == null) {
      instance = new MbxModuleV2_0();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return MBXMODULE_V2_0_VERSION;
  }

  @Override
  public String getVersionString() {
    return MBXMODULE_V2_0_VERSION_STRING;
  }

  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition,
              FeatureId feature) {

    if (super.isUsingFeature(programTableManager, modulePosition, feature)) {
      return true;
    }
    ProgramInterface program = null;

    try {
      // The program is fetched for every feature that the inherited checks did not already
      // confirm, including features the switch below ignores.
      program = programTableManager.getDeviceProgramManager().getDeviceProgram(modulePosition.getPosition());
    } catch (DeviceProgramException e) {
      logger.error("Error checking for Device Program Support", e);
    }

    if (program == null) {
      return false;
    }
    
    switch(feature) {
    case DEVICEPROGRAM_SUPPORT_FEATURE:
      // For example, a device program whose table holds no blocks gives false for
      // DEVICEPROGRAM_SUPPORT_FEATURE.
      return program.getTableManager().blocksExist();
    default:
      return false;
    }
  }

}
