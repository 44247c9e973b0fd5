/*
 * Draws a grey placeholder for an unused macro output, but only when the grid is printed. The
 * placeholder is a filled circle one eighth in from the left of the cell with a short thick line
 * leaving it to the left.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintEmptyMacroOutputTag extends APrintEmptyTag {
  protected int startLineX;
  protected int startLineY;
  protected int finnishLineX;
  protected int finnishLineY;
  protected int xCircle;
  protected int yCircle;
  protected int diametro;

  public PrintEmptyMacroOutputTag(Rectangle pos,boolean printGrid) {
    super(pos,printGrid);
  }

  /**
   * Computes the circle and line coordinates of the tag on the paper.
   */
  protected void createTagModel(int paperX, int paperY,double scale){
    int cellX = (int)(getBounds().width*scale/8.0);
    int cellY = (int)(getBounds().height*scale/8.0);
    // Mirror of the input tag. For a 160 by 16 cell at scale 1 and paper origin 0, cellX is 20, so
    // the circle starts at x 20 with diameter 12, and the line runs at y 7 from 20 back to 10.
    xCircle = paperX +(int)(getBounds().x*scale)+cellX;
    yCircle = paperY +(int)(getBounds().y*scale)+1;
    diametro = (int)(getBounds().height*scale)-(2*cellY);
    startLineX = xCircle;
    startLineY = yCircle+diametro/2;
    finnishLineX = startLineX-cellX/2;
    finnishLineY = startLineY;
  }
  


  /**
   * {@inheritDoc}
   */
  @Override
  public void paintTag(Graphics2D g2D, int paperX, int paperY, double scale) {
	if(isPrintGrid()){
	    createTagModel(paperX, paperY, scale);
	    g2D.setColor(ColorFactory.COLOUR_UNUSED_CELL_AWT());
	    g2D.setBackground(ColorFactory.COLOUR_UNUSED_CELL_AWT());
	    g2D.fillOval(xCircle, yCircle, diametro, diametro);
	    g2D.setStroke(new BasicStroke((int)(5.0*scale)));
	    g2D.drawLine(startLineX,startLineY,finnishLineX , finnishLineY);
	}
  }

}
