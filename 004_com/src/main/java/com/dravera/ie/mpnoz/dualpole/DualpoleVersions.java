package com.dravera.ie.mpnoz.dualpole;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface DualpoleVersions extends FeatureVersions {

  /**
   * The initial version of the Dualpole Module.
   */
  public static final int    DUALPOLE_MODULE_VERSION_1        = 1;

  /**
   * Shown as the version label paired with version 1.
   */
  public static final String DUALPOLE_MODULE_VERSION_1_STRING = "v1.0";
}
