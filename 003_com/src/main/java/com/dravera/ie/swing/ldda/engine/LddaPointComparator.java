/*
 * Orders Point2D values by comparing one axis first and breaking ties on the other. The ordering
 * field picks which axis leads; it comes from the constructor argument or from
 * LddaOptions.getPointOrderPriority. The ascending or descending direction of each axis is read
 * from the options on every comparison. compare lazily creates default options when none are held
 * before it delegates to compareX and compareY.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;

/**
 * Compares Points so that they follow LDDA Convention.
 */
public class LddaPointComparator
  implements java.util.Comparator {
  private com.dravera.ie.swing.ldda.LddaOptions options;
  /**
   * 0 compares X before Y; any other value compares Y before X.
   */
  private int ordering = 0;

  public LddaPointComparator() {
    super();
  }

  /**
   *
   * @param orderPriority Either 0 (x first) or 1 (y first)
   */
  public LddaPointComparator(int orderPriority) {
    super();
    if (orderPriority == 0 ||
        orderPriority == 1) {
      ordering = orderPriority;
      options = new com.dravera.ie.swing.ldda.LddaOptions();
    }
    else {
      throw new IllegalArgumentException("Invalid ordering priority.");
    }
  }

  /**
   * opt must be non-null because its point order priority is read at once; setOptions has the same
   * requirement.
   */
  public LddaPointComparator(com.dravera.ie.swing.ldda.LddaOptions opt) {
    super();
    options = opt;
    ordering = options.getPointOrderPriority();
  }

  public void setOptions(com.dravera.ie.swing.ldda.LddaOptions opt) {
    options = opt;
    ordering = options.getPointOrderPriority();
  }

  public int compare(Object o1, Object o2) {
    if (! (o1 instanceof Point2D)) {
      throw new IllegalArgumentException(o1.getClass().getName() +
                                         " is not a Point2D");
    }

    if (! (o2 instanceof Point2D)) {
      throw new IllegalArgumentException(o2.getClass().getName() +
                                         " is not a Point2D");
    }

    // Reached when no options are held, as after the no-argument constructor; the defaults also
    // reset ordering to their priority.
    if (options == null) {
      options = new com.dravera.ie.swing.ldda.LddaOptions();
      ordering = options.getPointOrderPriority();
    }
    int status = 0;
    // Example with ordering 0 and both axis orders 0: (1,5) against (1,2) ties on X, so Y decides
    // and the result is 1.
    if (ordering == 0) {
      status = compareX( (Point2D) o1, (Point2D) o2);
      if (status == 0) { //Break ties
        status = compareY( (Point2D) o1, (Point2D) o2);
      }
    }
    else {
      status = compareY( (Point2D) o1, (Point2D) o2);
      if (status == 0) { //Break ties
        status = compareX( (Point2D) o1, (Point2D) o2);
      }
    }
    return (status);
  }

  public int compareY(Point2D connOne, Point2D connTwo) {
    double yOne = connOne.getY();
    double yTwo = connTwo.getY();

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
      // A non-zero YOrder puts larger Y first: the point with the greater Y yields -1.
      if (yTwo < yOne) {
        return ( -1);
      }
      else if (yOne == yTwo) {
        return (0);
      }
      return (1);
    }
  }

  public int compareX(Point2D connOne, Point2D connTwo) {
    double xOne = connOne.getX();
    double xTwo = connTwo.getX();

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
      // A non-zero XOrder mirrors the Y case, putting larger X first.
      if (xTwo < xOne) {
        return ( -1);
      }
      else if (xOne == xTwo) {
        return (0);
      }
      return (1);
    }
  }

  /**
   * Inherits Object's identity equality.
   */
  public boolean equals(Object obj) {
    return (super.equals(obj));
  }

}
