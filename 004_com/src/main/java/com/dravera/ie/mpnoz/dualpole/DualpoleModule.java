/*
 * Describes version 1 of the dual-pole module for the AbstractVersionManager2 feature-versioning
 * scheme. The constructor fills two sets, one of the features this version adds and one of the
 * features it forbids, and then builds the complete feature list from them. Only this one version
 * exists, so allVersions holds just this object and a version lookup either returns it or returns
 * null. The usage check reports false for every input, so no program content is ever treated as
 * using a feature here.
 */
package com.dravera.ie.mpnoz.dualpole;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DualpoleModule extends AbstractVersionManager2 implements DualpoleVersions {

  private static final long           serialVersionUID = -2665545633639447787L;

  /**
   * The field initializer runs before the constructor body, so this list already holds this object
   * before any method can be called; the shown methods only read it.
   */
  protected final List<FeatureVersions> allVersions     = Lists.newArrayList((FeatureVersions)this);

  public DualpoleModule() {
    newFeaturesForVersion = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                FeatureId.PRESS_PULSE_DETECTION_BLOCK_FEATURE,
                FeatureId.INIT_VALUE_ELEMENT_FEATURE,

                FeatureId.RLO_BLOCKS_FEATURE,
                FeatureId.LIMIT_SWITCH_BLOCK_FEATURE,
                FeatureId.TIP_SWITCH_BLOCK_FEATURE,
                FeatureId.KEY_SWITCH_BLOCK_FEATURE,
                FeatureId.FOOT_SWITCH_BLOCK_FEATURE,
                FeatureId.SAFETY_GATE_WAIT_ON_LOCK_BLOCK_FEATURE,
                FeatureId.STANDARD_BLOCKS_FEATURE);
    // FIELDBUS_MODULE_INPUTS_FEATURE is listed twice, and ImmutableSet.of keeps one copy, so the
    // set holds eleven distinct features.
    featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
                FeatureId.SEC_MODULE_FEATURE,
                FeatureId.FS_USER_PROGRAM_MOTION_MONITORING_FEATURE,
                FeatureId.CLOSED_MACRO_BLOCKS_FEATURE,
                FeatureId.PSEN_BLOCKS_FEATURE,
                FeatureId.MUTING_BLOCKS_FEATURE,
                FeatureId.SAFETY_MAT_BLOCK_FEATURE,
                FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
                FeatureId.MBX_LINK_MODULES_FEATURE,
                FeatureId.MBX_INTERFACE_MODULES_FEATURE,
                FeatureId.USER_DEFINED_BLOCK_FEATURE);

    // Called only after both sets are assigned; if it ran earlier, it would see whatever values
    // the fields held before this constructor.
    buildUpCompleteFeaturesList();
  }

  @Override
  public FeatureVersions getVersionManagerForVersion(int version) {
    // This is a linear search over a one-element list, so getVersionManagerForVersion(1) returns
    // this object, while 2 or any other value returns null and callers must handle that.
    for (Iterator<FeatureVersions> iter = allVersions.iterator(); iter.hasNext();) {
      FeatureVersions versionManager = iter.next();
      if (versionManager.getVersion() == version) {
        return versionManager;
      }
    }
    return null;
  }

  @Override
  public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int version) {
    // Passes the requested version first and this module's version (1) second; for example, a
    // request for 1 asks for the features between version 1 and itself.
    return getNewFeaturesBetweenVersions(version, getVersion());
  }

  @Override
  public int getVersion() {
    return DUALPOLE_MODULE_VERSION_1;
  }

  @Override
  public String getVersionString() {

    return DUALPOLE_MODULE_VERSION_1_STRING;
  }

  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition,
              FeatureId feature) {

    // Returns false for every feature and position without reading the program table.
    return false;
  }
}
