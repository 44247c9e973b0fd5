package com.dravera.ie.swing.ldda.engine;

/**
* Determines if a given incoming edge segment overlaps other edges or not
* and if so, where? and in which direction?
*/
public class LddaPathAnalyzer {

  //constants
  public static final int INVALID = Integer.MIN_VALUE;
  /**
   * Status codes for segments; INVALID marks a status that has not been set.
   */
  public static final int SEGMENT_OK = 0;
  public static final int SEGMENT_OVERLAP = 1;
  public static final int SEGMENT_CONGESTED = 2;
  public static final int X_OUTSIDE = 3;
  public static final int Y_OUTSIDE = 4;
  public static final int BOTH_XY_OUTSIDE = 5;

}
