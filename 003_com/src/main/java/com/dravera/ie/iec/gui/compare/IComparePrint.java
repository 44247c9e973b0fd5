package com.dravera.ie.iec.gui.compare;

import java.util.Vector;

/**
 * Interface for printing the result of comparing.
 */
public interface IComparePrint {

  /**
   * Returns an vector whith filled compareprintadapters.
   * @return Vector
   */
  public Vector getPrintAdapters();

}
