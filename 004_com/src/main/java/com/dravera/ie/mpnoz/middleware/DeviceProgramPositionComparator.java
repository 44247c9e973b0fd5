/*
 * Orders programs by the relative position of the hardware module behind each program's table
 * manager. Positions are compared as unsigned bytes, unlike the signed natural order of Byte keys.
 */
package com.dravera.ie.mpnoz.middleware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import java.util.Comparator;

/**
 * Comparator for sorting device programs based on hwModule.getRelativePosition().
 */
class DeviceProgramPositionComparator implements Comparator<ProgramInterface> {
  
  final DeviceProgramRegistry registry;

  /**
   * Creates the comparator for the specified registry.
   */
  DeviceProgramPositionComparator(DeviceProgramRegistry registry) {
    super();
    
    this.registry = registry;
  }

  @Override
  public int compare(ProgramInterface o1, ProgramInterface o2) {
    // Assumes both table managers are DeviceProgramTable instances; any other type throws
    // ClassCastException here.
    HardwareModule2 m1 = ((DeviceProgramTable) o1.getTableManager()).getAssociatedHWModule();
    HardwareModule2 m2 = ((DeviceProgramTable) o2.getTableManager()).getAssociatedHWModule();

    // Unsigned order: a position of (byte) 200, held as -56, sorts after 5.
    return UnsignedBytes.compare(m1.getRelativePosition(),
        m2.getRelativePosition());
  }

}
