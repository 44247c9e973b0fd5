package com.dravera.ie.swing.printing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A PilzPrintableILPane takes a data structure of pre buffered text layouts via its setData method
 * and draws them out line by line.
 */
public class PilzPrintableILPane extends PilzPrintableObject
{
  private Vector _bufferedData = new Vector();
  /**
   * Lines are drawn from this offset downwards, one text height apart.
   */
  private double _yOffset; // start Y location for plotting
  private double _txtHeight;
  
  /**
   * This method is an initialiser for all the drawing operations this object will make on call to its print method.
   * @param bufferedData is a Vector of BufferedData objects containing all the information on primitives to draw.
   */
  public void setData(Vector bufferedData)
  {
    _bufferedData = bufferedData;
  }
  
  /** 
   * This method sets where plotting starts and the line spacing
   * @param offset The offset from the top of the page this data is plotted from
   * @param txtHeight The height of the Text that is going to be plotted out.  Note this is just plotted vertically for spacing no auto wrapping.
   */
  public void setHeightData(double offset, double txtHeight)
  {
    _yOffset = offset;
    _txtHeight = txtHeight;
  }

  /**
   * Overidden print method.  Just plots out all the text layouts described in the bufferedData.
   */
  @Override
  public void print(Graphics2D parG)
  {
    double yval = 0.0;
    yval = _yOffset;
    Font f = PilzPrintManager.DEFAULT_FONT;
    parG.setFont(f);
    parG.setColor(Color.black);
    // Each element must be BufferedData holding a TextLayout, or the casts fail during printing.
    Enumeration enum1 = _bufferedData.elements();
    while(enum1.hasMoreElements())
    {
      BufferedData bd = (BufferedData)enum1.nextElement();
      TextLayout tlo = (TextLayout)bd.getObject();
      // The y value is the text baseline, and the x value comes from each entry.
      tlo.draw(parG,(float)bd.getXCoord(),(float)yval);
      yval += _txtHeight;
    }
  }
}
