/*
 * Contract for judging whether a device type is acceptable, returning a ValidateResult.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.library.DeviceType;

public interface IOperatingModeFilter {

  /**
   * Each implementation decides the acceptance rule for the given device.
   */
  public ValidateResult isAcceptable(DeviceType device);
  
}
