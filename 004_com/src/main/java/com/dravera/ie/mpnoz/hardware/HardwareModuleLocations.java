/*
 * Writes every module's location description into a single byte stream. The order is base module,
 * first fieldbus module, RHS modules, then LHS modules. Each text is converted by the table
 * manager's text converter and followed by UnicodeEncoding.DOUBLE_DELIMITER. On downgrade it fills
 * empty descriptions with a single space.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.io.ByteArrayOutputStream;

public class HardwareModuleLocations extends LocationDescriptionHardwareManager {

  private static final long serialVersionUID = -9118529937945746963L;

  public HardwareModuleLocations(final ProgramTableManager manager) {
    super(manager);
  }

  public HardwareModuleLocations(
      final ProgramTableManager manager,
      final byte[] nonLhsHardwareBytes,
      final byte[] lhsHardwareBytes,
      final byte[] rhsConfigBytesA,
      final byte[] rhsConfigBytesB,
      final byte[][] allRhsLevel2Bytes,
      final byte[] lhsConfigBytesA,
      final byte[] lhsConfigBytesB,
      final byte[] locationBytes) {
    super(manager, nonLhsHardwareBytes, lhsHardwareBytes, rhsConfigBytesA, rhsConfigBytesB, allRhsLevel2Bytes,
        lhsConfigBytesA, lhsConfigBytesB, locationBytes);
  }

  @Override
  public byte[] getLocationDescriptionByteStream() {
    // ByteArrayOutputStream grows as needed, and its array-write calls do not throw IOException.
    final ByteArrayOutputStream locationDataOutputStream = new ByteArrayOutputStream();
    writeLocationDescriptionBytestream(getBaseModule(), locationDataOutputStream);
    if (!getFieldbusCommsModules().isEmpty()) {
      writeLocationDescriptionBytestream(getFieldbusCommsModules().get(0), locationDataOutputStream);
    }
    for (HardwareModule2 module : getRightHandSideModules()) {
      writeLocationDescriptionBytestream(module, locationDataOutputStream);
    }
    for (HardwareModule2 module : getLeftHandSideModules()) {
      writeLocationDescriptionBytestream(module, locationDataOutputStream);
    }
    return locationDataOutputStream.toByteArray();
  }

  private void writeLocationDescriptionBytestream(final HardwareModule2 module,
      final ByteArrayOutputStream locationDataOutputStream) {
    // A null module writes nothing, not even the delimiter, so an absent base module leaves no
    // marker in the stream. A module with an empty description writes only the delimiter, which
    // keeps its place.
    byte[] endByteArray = UnicodeEncoding.DOUBLE_DELIMITER;
    if (module != null) {
      final String locationDescription = module.getLocationDescription();
      if (locationDescription.length() > 0) {
        byte[] locationDescriptionByteStream = getTableManager().getTextConverter()
            .convertStringToBytes(locationDescription);
        locationDataOutputStream.write(locationDescriptionByteStream, 0, locationDescriptionByteStream.length);
      }
      locationDataOutputStream.write(endByteArray, 0, endByteArray.length);
    }
  }

  @Override
  public boolean updateLocationDescriptionOnDowngrade() {
    for (HardwareModule2 module : getCompleteModulesList()) {
      // Gives every empty description a single space; every module is visited, and the method
      // always reports true.
      if (module.getLocationDescription().length() == 0) {
        module.setLocationDescription(" ", false);
      }
    }
    return true;
  }

}
