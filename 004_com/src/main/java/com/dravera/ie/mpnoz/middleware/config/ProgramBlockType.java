/*
 * Names the program block types by a global block index and a resource ID string, and looks types
 * up by index. The static block builds an immutable index map once the constants exist. Unknown
 * indexes fall back to NON_DEVICE_PROGRAM_BLOCK, and isDeviceProgramBlock uses that fallback to
 * tell device blocks from the rest.
 */
package com.dravera.ie.mpnoz.middleware.config;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Enum defining the different types of program blocks a configuration might
 * contain.
 */
public enum ProgramBlockType {
  NON_DEVICE_PROGRAM_BLOCK(0, "NON_DEVICE_PROGRAM_BLOCK"),
  MOTION_MONITOR(1000, "DEVICE_PROGRAM_MOTION_MONITORING_BLOCK"),
  SDI_M(1001, "DEVICE_PROGRAM_SDI_MONITORING_BLOCK"),
  SOS_M(1002, "DEVICE_PROGRAM_SOS_MONITORING_BLOCK"),
  SSR_M(1003, "DEVICE_PROGRAM_SSR_MONITORING_BLOCK"),
  SS1_M(1004, "DEVICE_PROGRAM_SS1_MONITORING_BLOCK"),
  SS2_M(1005, "DEVICE_PROGRAM_SS2_MONITORING_BLOCK"),
  SSM(1006, "DEVICE_PROGRAM_SSM_MONITORING_BLOCK"),
  SLA_M(1007, "DEVICE_PROGRAM_SLA_MONITORING_BLOCK"),
  SAR_M(1008, "DEVICE_PROGRAM_SAR_MONITORING_BLOCK");

  final int globalBlockIndex;

  final String resourceID;

  private static final Map<Integer, ProgramBlockType> blocksByGlobalIndex;

  static {
    Map<Integer, ProgramBlockType> tmp = Maps.newHashMap();
    for (ProgramBlockType type : ProgramBlockType.values()) {
      tmp.put(type.globalBlockIndex, type);
    }
    // Every index is distinct, so no entry is overwritten in the HashMap before it is copied.
    blocksByGlobalIndex = ImmutableMap.copyOf(tmp);
  }

  ProgramBlockType(int globalBlockIndex, String resourceID) {
    this.globalBlockIndex = globalBlockIndex;
    this.resourceID = resourceID;
  }

  /**
   * This overloads Object.equals rather than overriding it and compares the index with a plain
   * int; for example SSR_M.equals(1003) is true.
   */
  public boolean equals(int i) {
    return globalBlockIndex == i;
  }

  /**
   * Any index not in the map, such as 42, yields NON_DEVICE_PROGRAM_BLOCK instead of null.
   */
  public static ProgramBlockType fromGlobalBlockIndex(int globalBlockIndex) {
    ProgramBlockType temp = blocksByGlobalIndex.get(globalBlockIndex);
    if (temp == null) {
      return ProgramBlockType.NON_DEVICE_PROGRAM_BLOCK;
    } else {
      return temp;
    }
  }

  /**
   * The argument is an enum, so this call resolves to Object.equals, an identity check. Index 0
   * and unknown indexes give false, and 1000 through 1008 give true.
   */
  public static boolean isDeviceProgramBlock(int globalBlockIndex) {
    return !ProgramBlockType
        .fromGlobalBlockIndex(globalBlockIndex)
        .equals(ProgramBlockType.NON_DEVICE_PROGRAM_BLOCK);
  }

  public int getTypeCode() {
    return globalBlockIndex;
  }

  public String getResourceID() {
    return resourceID;
  }

}
