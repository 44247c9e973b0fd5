/*
 * Two-way lookup between the five data word type codes and their localized descriptions. A static
 * initializer fills both maps once from resource strings, so later lookups are plain map reads.
 * getDescriptionForValue goes from a description back to a code and on to the tooltip text for
 * that code.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * This class performs the mapping to/from the value and description for a type.
 */
public class DataBlockTypeMap implements IDataBlockTypes, IDataBlockResources {
  /**
   * Keyed by the type code as a Byte, giving its description; types is the inverse, so the five
   * descriptions must differ or one code would be lost.
   */
  private static final Map symbols;
  private static final Map types;

  static {
    symbols = new HashMap(5);
    types = new HashMap(5);

    final String twoByteConstant = ResourceStringAdapter.getResourceString("PG_DB_TYPE_TWO_BYTE_CONSTANT");
    final String twoIbmAsciiChars = ResourceStringAdapter.getResourceString("PG_DB_TYPE_TWO_IBM_ASCII_CHARS");
    final String hexadecimalNumber = ResourceStringAdapter.getResourceString("PG_DB_TYPE_HEXADECIMAL_NUMBER");
    final String binaryPattern = ResourceStringAdapter.getResourceString("PG_DB_TYPE_BINARY_PATTERN");
    final String fixedPointNumber = ResourceStringAdapter.getResourceString("PG_DB_TYPE_FIXED_POINT_NUMBER");

    symbols.put(new Byte((byte)-96), twoByteConstant);
    symbols.put(new Byte((byte)-80), twoIbmAsciiChars);
    symbols.put(new Byte((byte)-64), hexadecimalNumber);
    symbols.put(new Byte((byte)-48), binaryPattern);
    symbols.put(new Byte((byte)-32), fixedPointNumber);

    types.put(twoByteConstant,new Byte((byte)-96));
    types.put(twoIbmAsciiChars,new Byte((byte)-80));
    types.put(hexadecimalNumber,new Byte((byte)-64));
    types.put(binaryPattern,new Byte((byte)-48));
    types.put(fixedPointNumber,new Byte((byte)-32));
  }

  /**
   * Returns null for a code that is not one of the five.
   */
  public static Object getSymbolicName(final Byte key) {
    return symbols.get(key);
  }

  public static Object getSymbolicName(final byte key) {
      final Byte primitiveKey = new Byte(key);
    return symbols.get(primitiveKey);
  }

  /**
   * An unknown description makes the map return null, and the cast and unboxing then throw
   * NullPointerException.
   */
  public static byte getType(final Object key) {
    return ((Byte)types.get(key)).byteValue();
  }

  /**
   * The order follows the HashMap, not the order the entries were added.
   */
  public static Object[] getSymbolicNames() {
    return symbols.values().toArray();
  }

  /**
   * The argument is a description, not a code: it is first mapped to its code by getType and then
   * to the tooltip resource key for that code.
   */
  public static String getDescriptionForValue(Object obj) {
    String retStr = "";
    final byte val = getType(obj);

    switch (val) {
      default : {
      } break;

      case -96 : {
        retStr ="PG_DB_TYPE_TWO_BYTE_CONSTANT_TOOLTIP";
      } break;

      case -80 : {
        retStr ="PG_DB_TYPE_TWO_IBM_ASCII_CHARS_TOOLTIP";
      } break;

      case -64 : {
        retStr ="PG_DB_TYPE_HEXADECIMAL_NUMBER_TOOLTIP";
      } break;

      case -48 : {
        retStr ="PG_DB_TYPE_BINARY_PATTERN_TOOLTIP";
      } break;

      case -32 : {
        retStr ="PG_DB_TYPE_FIXED_POINT_NUMBER_TOOLTIP";
      } break;
    }

    return ResourceStringAdapter.getResourceString(retStr);
  }
}
