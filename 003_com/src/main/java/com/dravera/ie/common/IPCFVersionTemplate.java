package com.dravera.ie.common;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 * Class provides the access to the details of the current version of PCF
 * 
 */
public interface IPCFVersionTemplate
{

  /**
   * Release state of the current PCF release.
   * "a" means that the build is alpha state.
   * "b" means that the build is beta state.
   * "v" means that the build is release state.
   */
  String pcf_version_rel_state = "v";
  
  /**
   * Returns the major version number of the current pcf build release. 
   * 
   *
   */
  int pcf_version_major = 2;

  /**
   * Returns the minor version number of the current pcf build release. 
   * 
   *
   */
  int pcf_version_minor = 0;

  /**
   * Returns the tiny version number of the current pcf build release. 
   * 
   *
   */
  int pcf_version_tiny = 0;

  /**
   * Returns the build number of the current pcf build.
   * 
   *
   */
  int pcf_version_build_no = 28;

  /**
   * Returns the patch suffix of the current pcf build.
   * 
   *
   */
  String pcf_version_patch_suffix = "";

}
