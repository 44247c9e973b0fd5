/*
 * Records the chosen print range. setSelected, setAll and setFrom each turn on exactly one of the
 * three flags; a new range starts as all.
 */
package com.dravera.ie.swing.printing;

// Holds the selected print range
public class PilzPrintRange
{
  public boolean _selected = false;
  public boolean _all = true;
  public boolean _from = false;
  /**
   * The page bounds are set only by setFrom and keep their old values after switching to another
   * mode.
   */
  public int _startPage;
  public int _endPage;

 
  public PilzPrintRange()
  {
    this.setAll();
  }
  
  public void setSelected()
  {
    _selected = true;
    _all = false;
    _from = false;
  }
  
  public void setAll()
  {
    _all = true;
    _selected = false;
    _from = false;
  }
  
  public void setFrom(int startPage,int endPage)
  {
    _all = false;
    _selected = false;
    _from = true;
    _startPage = startPage;
    _endPage = endPage;
  }
  
}
