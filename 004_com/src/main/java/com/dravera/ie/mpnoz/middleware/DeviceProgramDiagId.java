package com.dravera.ie.mpnoz.middleware;

/**
 * Identifies a Diag-Id by the name of its device program and its index.
 */
public class DeviceProgramDiagId {

  private final String progName;

  private final short index; // this is either 1 or 2

  public String getProgramName() {
    return progName;
  }

  public short getIndex() {
    return index;
  }

  final DeviceProgramRegistry registry;

  DeviceProgramDiagId(DeviceProgramRegistry registry,
      String progName, short index) {
    this.registry = registry;

    // Any index but 1 or 2 is rejected before the name and index are stored.
    if (index != 1 && index != 2)
      throw new IllegalArgumentException("Device program index can only be 1 or 2");

    this.progName = progName;
    this.index = index;
  }
}
