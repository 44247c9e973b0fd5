package com.dravera.ie.swing.printing;

import java.util.Vector;

public class PilzPages extends Vector
{
  /**
  * Notifies the print manager of the new page count before adding the page.
  */
  @Override
  public boolean add(Object o)
  {
    // The manager is told the count including the new page before the page is actually stored.
    PilzPrintManager.getInstance().addedAPage(this.size() + 1);
    return super.add(o);
  }
}
