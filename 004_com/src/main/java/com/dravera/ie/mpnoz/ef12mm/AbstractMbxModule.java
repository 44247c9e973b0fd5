/*
 * Serves as the shared base for the MBX module version managers. Every constructed instance is
 * appended to a static list that all subclasses share, and version lookups search that list.
 * Subclass constructors fill the static registered set. Usage checks start from false here, so
 * subclasses call super first and then add their own cases.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractMbxModule extends AbstractVersionManager2 implements MbxModuleVersions {

  private static final long                  serialVersionUID        = 7453761663308579604L;

  /**
   * Because this list is static, one list serves the whole class hierarchy; the shown code only
   * appends to it, so entries stay in construction order.
   */
  protected static List<FeatureVersions>  allVersionManagers       = new ArrayList<FeatureVersions>();
  protected static Set<FeatureVersions> registeredVersionManagers = Sets.newHashSet();

  public AbstractMbxModule() {
    allVersionManagers.add(this);
  }

  @Override
  public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition,
              FeatureId feature) {
    return false;
  }

  @Override
  public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int version) {
    return getNewFeaturesBetweenVersions(version, getVersion());
  }

  @Override
  public FeatureVersions getVersionManagerForVersion(int version) {
    // Returns the first entry whose getVersion matches. For example, with a v1.0 object and a v2.0
    // object built, 3 finds the second and 2 gives null.
    for (Iterator<FeatureVersions> iter = allVersionManagers.iterator(); iter.hasNext();) {
      FeatureVersions versionManager = iter.next();
      if (versionManager.getVersion() == version) {
        return versionManager;
      }
    }
    return null;
  }

}
