/*
 * Bit positions for the flags that BlockListNode packs with set and get; the shift is done on an
 * int, so each value must be distinct and below 31.
 */
package com.dravera.ie.iec.gui.compare;

/**
 * defines the property Constants for blocklisten nodes
 */

final class BlockListNodeConstants {
  public static final short BLN_HAS_CHILDREN = 1;
  public static final short BLN_EMPTY = 2;
  public static final short BLN_READ_ONLY = 3;
  public static final short BLN_BLOCK = 4;
  public static final short BLN_EXPANDED = 5;
  public static final short BLN_END_NODE = 6;
  public static final short BLN_USE_PATH = 7;
  public static final short BLN_IS_DATABLOCK = 8;
  public static final short BLN_IS_TOPNODE = 9;
}
