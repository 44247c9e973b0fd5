/*
 * Carries device runtime data: a long base-module software version, a hardware version string, and
 * error stack entries keyed by Integer, all set and read through plain accessors.
 */
package com.dravera.ie.s30.server.common.project.model.runtimeData;

import java.util.Map;

public class S30RuntimeData {

  long baseModuleSoftwareVersion;
  String hwVersion;
  Map<Integer, S30ErrorStackEntry> errorStackEntries;

  /**
   * The map is kept by reference, not copied, and stays null until this setter runs.
   */
  public void setErrorStackEntries(Map<Integer, S30ErrorStackEntry> errorStackEntries) {
    this.errorStackEntries = errorStackEntries;
  }

  public long getBaseModuleSoftwareVersion() {
    return baseModuleSoftwareVersion;
  }

  public void setBaseModuleSoftwareVersion(long baseModuleSoftwareVersion) {
    this.baseModuleSoftwareVersion = baseModuleSoftwareVersion;
  }

  public Map<Integer, S30ErrorStackEntry> getErrorStackEntries() {
    return errorStackEntries;
  }

  public String getHwVersion() {
    return hwVersion;
  }

  public void setHwVersion(String hwVersion) {
    this.hwVersion = hwVersion;
  }
}
