package com.dravera.ie.swing.printing;

import java.awt.Graphics2D;

/**
 * PilzPrintContent is meant to hold all of the printable content on a page
 */
public class PilzPrintContent extends PilzPrintableObject 
{
  /** Creates a new instance of PilzPrintContent */
  public PilzPrintContent() 
  {
    super();
  }
  
  /** Creates a new instance of PilzPrintContent with a parent page */
  public PilzPrintContent(PilzPrintablePage parentPage) 
  {
    super(parentPage);
  }
  
  /** Creates a new instance of PilzPrintContent with a parent object */
  public PilzPrintContent(PilzPrintableObject parentObj) 
  {
    super(parentObj);
  }
  
  /**
   * Overridden print method.  This method just passes down the print call to its children
   */
  @Override
  public void print(Graphics2D parG)
  {
    printChildren(parG);
  }
}
