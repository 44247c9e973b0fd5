/*
 * Orders LddaPathTrackerDetail objects as a java.util.Comparator by the straight-line length of
 * each one's segment, shortest first. compare checks both argument types and supplies default
 * LddaOptions if none were given. It then returns the result of compareLength alone. compareX and
 * compareY order rectangles by minimum corner in the direction LddaOptions selects, but compare
 * does not call them.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Rectangle2D;

/**
 * Compares how to order LddaPathTrackerDetail.
 */
public class LddaPathTrackerDetailComparator
  implements java.util.Comparator {
  /**
   * Stays null after the no-argument constructor until compare or setOptions fills it. compareX
   * and compareY read it without a null check, so it must be set before they are called directly.
   */
  private com.dravera.ie.swing.ldda.LddaOptions options;

  public LddaPathTrackerDetailComparator() {
  }

  /**
   * Rejects null up front, so a comparator built this way always holds options; setOptions keeps
   * the same rule.
   */
  public LddaPathTrackerDetailComparator(
    com.dravera.ie.swing.ldda.LddaOptions opt) {
    super();
    if (opt == null) {
      throw new NullPointerException("LddaOptions is null");
    }
    options = opt;
  }

  public void setOptions(com.dravera.ie.swing.ldda.LddaOptions opt) {
    if (opt == null) {
      throw new NullPointerException("LddaOptions is null");
    }

    options = opt;
  }

  public int compare(Object o1, Object o2) {
    if (! (o1 instanceof LddaPathTrackerDetail)) {
      throw new IllegalArgumentException(o1.getClass().getName() +
                                         " is not a LddaPathTrackerDetail");
    }

    if (! (o2 instanceof LddaPathTrackerDetail)) {
      throw new IllegalArgumentException(o2.getClass().getName() +
                                         " is not a LddaPathTrackerDetail");
    }

    // Lazily falls back to default options, and the assignment persists, so later calls reuse that
    // same object.
    if (options == null) {
      options = new com.dravera.ie.swing.ldda.LddaOptions();
    }
    int status = -1;

    status = compareLength( (LddaPathTrackerDetail) o1,
                           (LddaPathTrackerDetail) o2);

    return (status);
  }

  /**
   * Any YOrder other than 0 reverses the result: minimum Y values 2 and 5 give -1 under order 0
   * and 1 otherwise.
   */
  public int compareY(Rectangle2D recOne, Rectangle2D recTwo) {
    double yOne = recOne.getMinY();
    double yTwo = recTwo.getMinY();

    if (options.getYOrder() == 0) {
      if (yOne < yTwo) {
        return ( -1);
      }
      else if (yOne == yTwo) {
        return (0);
      }
      return (1);
    }
    else {
      if (yOne < yTwo) {
        return (1);
      }
      else if (yOne == yTwo) {
        return (0);
      }
      return ( -1);
    }
  }

  public int compareX(Rectangle2D recOne, Rectangle2D recTwo) {
    double xOne = recOne.getMinX();
    double xTwo = recTwo.getMinX();

    if (options.getXOrder() == 0) {
      if (xOne < xTwo) {
        return ( -1);
      }
      else if (xOne == xTwo) {
        return (0);
      }

      return (1);
    }
    else {
      if (xOne < xTwo) {
        return (1);
      }
      else if (xOne == xTwo) {
        return (0);
      }

      return ( -1);
    }
  }

  /**
   * Each length is measured from the segment's original start point to its original end point. A
   * segment from (0,0) to (3,4) has length 5, so against a segment of length 2 this returns 1.
   */
  public int compareLength(LddaPathTrackerDetail pdOne,
                           LddaPathTrackerDetail pdTwo) {
    LddaPathSegmentPoints segOne = pdOne.getSegment();
    double lenOne = segOne.getOriginalStartPoint().distance(segOne.
      getOriginalEndPoint());

    LddaPathSegmentPoints segTwo = pdTwo.getSegment();
    double lenTwo = segTwo.getOriginalStartPoint().distance(segTwo.
      getOriginalEndPoint());

    //Determine which length is shorter setting the value accordingly
    if (lenOne < lenTwo) {
      return ( -1);
    }
    else if (lenOne == lenTwo) {
      return (0);
    }

    return (1);
  }

  /**
   * Equal only to this same instance.
   */
  public boolean equals(Object obj) {
    return (obj == this);
  }

}
