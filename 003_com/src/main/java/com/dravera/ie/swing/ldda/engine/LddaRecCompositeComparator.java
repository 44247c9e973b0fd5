/*
 * Orders LddaRecComposite objects by the minimum corner of each one's rectangle. compare checks
 * argument types and lazily supplies default LddaOptions when none are held. It then uses the
 * point order priority to decide whether X or Y leads, and breaks ties with the other axis.
 * compareX and compareY each read their ascending or descending direction from the options.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Rectangle2D;

/**
 * Compares how to order LddaRecComposite.
 */
public class LddaRecCompositeComparator
    implements java.util.Comparator {
  /**
   * May be null after the no-argument constructor or a null setOptions; compare replaces null with
   * defaults, but compareX and compareY read it unchecked.
   */
  private com.dravera.ie.swing.ldda.LddaOptions options;

  public LddaRecCompositeComparator() {
    super();
  }

  public LddaRecCompositeComparator(com.dravera.ie.swing.ldda.LddaOptions opt) {
    super();
    options = opt;
  }

  public void setOptions(com.dravera.ie.swing.ldda.LddaOptions opt) {
    options = opt;
  }

  public int compare(Object o1, Object o2) {
    if (! (o1 instanceof LddaRecComposite)) {
      throw new IllegalArgumentException(o1.getClass().getName() +
                                         " is not a LddaRecComposite");
    }

    if (! (o2 instanceof LddaRecComposite)) {
      throw new IllegalArgumentException(o2.getClass().getName() +
                                         " is not a LddaRecComposite");
    }

    if (options == null) {
      options = new com.dravera.ie.swing.ldda.LddaOptions();
    }
    int status = -1;

    // Priority 0 compares minimum X first and falls back to minimum Y on a tie; any other value
    // reverses that priority.
    if (options.getPointOrderPriority() == 0) {
      status = compareX( ( (LddaRecComposite) o1).getRectangle(),
                        ( (LddaRecComposite) o2).getRectangle());
      // Rectangles with minimum corners (2,7) and (2,3), both axis orders 0, tie on X, and the Y
      // comparison returns 1.
      if (status == 0) {
        status = compareY( ( (LddaRecComposite) o1).getRectangle(),
                          ( (LddaRecComposite) o2).getRectangle());
      }
    }
    else {
      status = compareY( ( (LddaRecComposite) o1).getRectangle(),
                        ( (LddaRecComposite) o2).getRectangle());
      if (status == 0) {
        status = compareX( ( (LddaRecComposite) o1).getRectangle(),
                          ( (LddaRecComposite) o2).getRectangle());
      }
    }

    return (status);
  }

  public int compareY(Rectangle2D recOne, Rectangle2D recTwo) {
    double yOne = recOne.getMinY();
    double yTwo = recTwo.getMinY();

    // YOrder 0 puts the smaller minimum Y first; any other value reverses it.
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

    // XOrder 0 puts the smaller minimum X first; any other value reverses it.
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
   * Equal only to this same instance.
   */
  public boolean equals(Object obj) {
    return (this == obj);
  }

}
