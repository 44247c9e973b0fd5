package com.dravera.ie.mpnoz.io;

/** This enumerator defines the supported connection and file types for transferring table data. */
public enum ConnectionType2 {
  /**
   * Declaration order fixes each constant's ordinal(), so reordering changes those values.
   */
  MPNOZ,
  CARD,
  XML,
  ASCII,
  BINARY,
  HTTP
}
