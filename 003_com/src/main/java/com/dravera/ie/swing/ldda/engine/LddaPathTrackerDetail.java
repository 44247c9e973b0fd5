package com.dravera.ie.swing.ldda.engine;

/**
 * This is the object ordered within the tracker of information by
 * LddaPathTrackerDetailComparator.
 */
public class LddaPathTrackerDetail {

  /**
   * Pairs a path with one of its segments. The comparator orders details by that segment's length.
   */
  private LddaPath path = null;
  private LddaPathSegmentPoints segment = null;

  public LddaPathTrackerDetail(LddaPath p, LddaPathSegmentPoints seg) {
    path = p;
    segment = seg;
  }

  public LddaPath getPath() {
    return path;
  }

  public LddaPathSegmentPoints getSegment() {
    return segment;
  }
}
