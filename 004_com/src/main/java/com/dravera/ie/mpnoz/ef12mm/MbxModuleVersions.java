package com.dravera.ie.mpnoz.ef12mm;

public interface MbxModuleVersions {

  /**
   * The initial version of the 2MM module.
   */
  public static final int    MBXMODULE_V1_0_VERSION          = 1;
  /**
   * Includes new features of "Full Sensor Support" and "User Defined Units".
   */
  public static final int    MBXMODULE_V1_1_VERSION          = 2;
  /**
   * Includes new feature of "Device Program Support"
   */
  public static final int    MBXMODULE_V2_0_VERSION          = 3;
  /**
   * Values 4 and 5 carry the strings v2.2 and v2.3; no number is defined for v2.1.
   */
  public static final int    MBXMODULE_V2_2_VERSION          = 4;
  public static final int    MBXMODULE_V2_3_VERSION          = 5;

  /**
   * The initial version of the EF1MM 2 DO module.
   */
  public static final int    MBXMODULE_EF1MM_2_DO_V1_0_VERSION       = 1;

  public static final String MBXMODULE_V1_0_VERSION_STRING   = "v1.0";
  public static final String MBXMODULE_V1_1_VERSION_STRING   = "v1.1";
  public static final String MBXMODULE_V2_0_VERSION_STRING   = "v2.0";
  public static final String MBXMODULE_V2_2_VERSION_STRING   = "v2.2";
  public static final String MBXMODULE_V2_3_VERSION_STRING   = "v2.3";
  public static final String MBXMODULE_EF1MM_2_DO_V1_0_VERSION_STRING   = "v1.0";

}
