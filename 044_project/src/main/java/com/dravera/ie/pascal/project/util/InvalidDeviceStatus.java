package com.dravera.ie.pascal.project.util;

/**
 * Reasons a device cannot be used, from grouping subsystem only up to the current operating mode
 * only.
 */
public enum InvalidDeviceStatus {
  //device not valid for PL PROJ grouping subsystem (no matter if dual or single case)
  INVALID_FOR_GROUPING_SUBSYSTEM,
  
  //device not valid for SIL Proj (no matter if dual or single case) in ANY OM
  INVALID_FOR_SIL_PROJECT,
  
  //device not valid for PL Proj (no matter if dual or single case) in ANY OM
  INVALID_NO_OPERATING_MODES_LEGAL,
  
  //device invalid in the current operating mode(disabled or disabled with warning or enabled with warning)
  INVALID,
}
