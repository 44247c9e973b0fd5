/*
 * Describes version 1.1 of a module format, which adds two features to the set inherited from 1.0.
 * It also answers whether a program at a given module position uses a feature, asking the
 * inherited check first and then testing the two new features against the block manager.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class MbxModuleV1_1 extends MbxModuleV1_0Feature {

  private static final long serialVersionUID = 7861612263332413182L;

  private static MbxModuleV1_1 instance;

  public MbxModuleV1_1() {
    registeredVersionManagers.add(this);
    newFeaturesForVersion = ImmutableSet.of(FeatureId.FULL_SENSOR_SUPPORT_FEATURE,
                FeatureId.USER_DEFINED_UNITS_FEATURE);
    buildUpCompleteFeaturesList();
    setPreviousVersion(MBXMODULE_V1_0_VERSION);
  }

  /**
   * Synchronized lazy creation, so concurrent first calls share one instance; the public
   * constructor still allows other instances, each added to the registered list.
   */
  public static synchronized MbxModuleV1_1 getV1_1Instance() {
    if (instance == null) {
      instance = new MbxModuleV1_1();
    }
    return instance;
  }

  @Override
  public int getVersion() {
    return MBXMODULE_V1_1_VERSION;
  }

  @Override
  public String getVersionString() {
    return MBXMODULE_V1_1_VERSION_STRING;
  }
  
  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition, FeatureId feature) {

    // Any feature the parent already reports as used returns true here.
    if (super.isUsingFeature(programTableManager, modulePosition, feature)) {
      return true;
    }
    
    switch(feature) {
    case FULL_SENSOR_SUPPORT_FEATURE:
      // True when any motion block at this position has a sensor type other than initiator.
      return programTableManager.getBlockManager().doAnyMotionBlocksHaveNonInitiatorAsSensorType(modulePosition.getPosition());
    case USER_DEFINED_UNITS_FEATURE:
      return programTableManager.getBlockManager().doAnyBlocksUseUserDefinedUnits(modulePosition.getPosition()); 
    default:
      // Other features that the parent check did not report as used give false.
      return false;
    }
  }
}
