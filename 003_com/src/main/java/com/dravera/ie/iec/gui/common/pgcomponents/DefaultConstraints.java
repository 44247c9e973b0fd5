package com.dravera.ie.iec.gui.common.pgcomponents;

/**
 * Defines coordinates of the layout
 * 
 * 
 */
public class DefaultConstraints
{
  /**
   * -1 marks an unset logical coordinate. The constructor always overwrites both values.
   */
  private int _logX=-1;

  private int _logY=-1;

  public DefaultConstraints(final int logX, final int logY)
  {
    setlogicalX(logX);
    setlogicalY(logY);
  }

  public int getlogicalX()
  {
    return _logX;
  }

  public int getlogicalY()
  {
    return _logY;
  }

  /**
   * Sets logical x coordinate.
   * 
   * @param logX
   */
  public void setlogicalX(int logX)
  {
    _logX=logX;
  }

  /**
   * Sets logical y coordinate.
   * 
   * @param logY
   */
  public void setlogicalY(int logY)
  {
    _logY=logY;
  }
}
