/*
 * Adds v2.2 of the MBX module. It introduces four motion-monitoring element features, forbids the
 * same features as v2.0, and links back to v2.0 as its previous version. isUsingFeature asks the
 * inherited chain first, and the MbxModuleV2_0 part of that chain already loads the device
 * program; this class then loads the program again itself. Each of the four new features maps to
 * one check on the device program's table, and every other feature returns false.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbxModuleV2_2 extends MbxModuleV2_0 {

  /**
   * A logger of its own, so failures in this lookup are logged under MbxModuleV2_2 rather than
   * MbxModuleV2_0.
   */
  private final static transient Logger logger           = LoggerFactory.getLogger(MbxModuleV2_2.class);
  private static final long             serialVersionUID = -5929410247594394673L;

  private static MbxModuleV2_2          instance;

  public MbxModuleV2_2() {
    registeredVersionManagers.add(this);
    // These four features replace the v2.0 set that was assigned earlier during construction of
    // this same object.
    newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_MOTION_MONITORING_SLAM_ELEMENT,
        FeatureId.MBX_MOTION_MONITORING_SARM_ELEMENT,
        FeatureId.
        MBX_MOTION_MONITORING_ELEMENTS_WITH_STD_RESET_CONNECTIONS,
        FeatureId.MBX_MOTION_MONITORING_ELEMENTS_WITH_PVIS_SIXTH_BIT);
    // FS_USER_PROGRAM_MOTION_MONITORING_FEATURE appears twice and the set keeps one copy, which
    // leaves the same 22 features as the v2.0 list.
    featuresNotAllowed = ImmutableSet.of(
                FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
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
    buildUpCompleteFeaturesList();
    setPreviousVersion(MBXMODULE_V2_0_VERSION);
  }

  public static synchronized MbxModuleV2_2 getV2_2Instance() {
    if (instance == null) {
      instance = new MbxModuleV2_2();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return MBXMODULE_V2_2_VERSION;
  }

  @Override
  public String getVersionString() {
    return MBXMODULE_V2_2_VERSION_STRING;
  }

  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition,
              FeatureId feature) {
    ProgramInterface program = null;

    // Checked before the device program lookup below, so a true from any earlier version returns
    // without loading the program again here.
    if (super.isUsingFeature(programTableManager, modulePosition, feature)) {
      return true;
    }

    try {
      // This lookup is separate from the one MbxModuleV2_0 made inside the super call; a failure
      // is logged here as well and leaves program null.
      program = programTableManager.getDeviceProgramManager().getDeviceProgram(modulePosition.getPosition());
    } catch (DeviceProgramException e) {
      logger.error("Error checking for Use of Features EF1/2MM For Motion Monitoring Step 4.", e);
    }

    // Without a device program every case falls through and the result is false.
    switch (feature) {
    // With a program present, each case returns at once, so only that case's predicate decides.
    // For example, a program with a math block but no pulse block gives false for the SLAM element
    // and true for the SARM element.
    case MBX_MOTION_MONITORING_SLAM_ELEMENT:
      if (program != null) {
        return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.isPulse);
      }
    case MBX_MOTION_MONITORING_SARM_ELEMENT:
      if (program != null) {
        return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.isMath);
      }
    case MBX_MOTION_MONITORING_ELEMENTS_WITH_STD_RESET_CONNECTIONS:
      if (program != null) {
        return BlockPredicates.anyMatch(program.getTableManager().getBlocks(), BlockPredicates.isResetConnected);
      }
    case MBX_MOTION_MONITORING_ELEMENTS_WITH_PVIS_SIXTH_BIT: 
      if (program != null) {
      // Asks the table directly instead of going through a block predicate.
      return program.getTableManager().containsDiagnosticWordBlockWithSixthBit();
     }
    default:
      break;
    }
    // This is also the result for any feature that neither this class nor its ancestors detect.
    return false;
  }
}
