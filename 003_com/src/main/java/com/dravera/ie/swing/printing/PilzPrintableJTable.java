package com.dravera.ie.swing.printing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A PilzPrintableJTable takes a data structure of pre buffered drawing primitives via its setData method.
 */
public class PilzPrintableJTable extends PilzPrintableObject
{
  private Vector _bufferedData = new Vector();

  /**
   * This method is an initialiser for the data this object will print.
   * @param bufferedData is a Vector of BufferedData objects containing all the information on primitives to draw.
   */
  public void setData(Vector bufferedData)
  {
    _bufferedData = bufferedData;
  }

  /**
   * Overidden print method.  Only sets up the default font and colour.
   */
  @Override
  public void print(Graphics2D parG)
  {
    int rows = 0;
    Font f = PilzPrintManager.DEFAULT_FONT;
    parG.setFont(f);
    parG.setColor(Color.black);
  }
}
