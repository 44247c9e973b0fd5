/*
 * Reports v1.0 for the MBX module family and detects one feature in a program, which is motion
 * monitoring in the user program. It is the first concrete level of the isUsingFeature chain that
 * MbxModuleV1_1, MbxModuleV2_0 and MbxModuleV2_2 extend.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class MbxModuleV1_0Feature extends AbstractMbxModule {

  private static final long serialVersionUID = 6819793264972947108L;
  private static MbxModuleV1_0Feature instance;

  public MbxModuleV1_0Feature() {
    // Runs after the AbstractMbxModule constructor has already appended this object to
    // allVersionManagers.
    registeredVersionManagers.add(this);
  }

  public static synchronized MbxModuleV1_0Feature getInstance() {
    if (instance == null) {
      instance = new MbxModuleV1_0Feature();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return MbxModuleVersions.MBXMODULE_V1_0_VERSION;
  }

  @Override
  public String getVersionString() {
    return MbxModuleVersions.MBXMODULE_V1_0_VERSION_STRING;
  }

  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition,
              FeatureId feature) {

    // The inherited check always returns false, so the result comes only from the switch below.
    if (super.isUsingFeature(programTableManager, modulePosition, feature)) {
      return true;
    }

    switch (feature) {
    case FS_USER_PROGRAM_MOTION_MONITORING_FEATURE:
      // True when any block in the program table matches the motion-monitor predicate; every other
      // feature gives false.
      return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.HAS_MOTION_MONITOR_ELEMENT_PREDICATE);
    default:
      return false;
    }
  }
}
