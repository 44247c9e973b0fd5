/*
 * Defines the v1.0 base MBX module manager as a subclass of Ef12mmV23Module. Its constructor
 * registers the object, sets which features this version adds and which it forbids, builds the
 * complete list, and links MBXMODULE_V2_3_VERSION as the previous version. getBaseInstance lazily
 * creates one shared instance and hands it out. getVersion and getVersionString report the v1.0
 * number and string.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbxModuleV1_0Base extends Ef12mmV23Module {

  private static final long             serialVersionUID = -3107948350279732429L;
  private final static transient Logger logger           = LoggerFactory.getLogger(MbxModuleV1_0Base.class);

  private static MbxModuleV1_0Base      instance;

  public MbxModuleV1_0Base() {
    // registeredVersionManagers is a set, so when another constructor level adds the same object
    // again, the set still holds one entry.
    registeredVersionManagers.add(this);
    newFeaturesForVersion = ImmutableSet.of(
                FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE, // The new "Cascading for Smart modules" is allowed.
                FeatureId.STANDARD_BLOCKS_FEATURE,
                FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE);

    // FS_USER_PROGRAM_MOTION_MONITORING_FEATURE is listed twice; the immutable set keeps a single
    // copy.
    featuresNotAllowed = ImmutableSet.of(
                FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
                FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE,
                FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
                FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
                FeatureId.CLOSED_MACRO_BLOCKS_FEATURE,
                FeatureId.PSEN_BLOCKS_FEATURE,
                FeatureId.MUTING_BLOCKS_FEATURE,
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
                FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                FeatureId.CASCADING_FEATURE);

    // Runs after both sets are in place, and the previous-version link is set last, after the list
    // is built.
    buildUpCompleteFeaturesList();
    setPreviousVersion(MBXMODULE_V2_3_VERSION);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance, and every later call
   * returns that same object. The public constructor can still build further instances.
   */
  public static synchronized MbxModuleV1_0Base getBaseInstance() {
    if (instance == null) {
      instance = new MbxModuleV1_0Base();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return MBXMODULE_V1_0_VERSION;
  }

  @Override
  public String getVersionString() {
    return MBXMODULE_V1_0_VERSION_STRING;
  }
}
