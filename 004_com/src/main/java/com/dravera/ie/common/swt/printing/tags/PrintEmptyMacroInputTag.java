/*
 * Draws a grey placeholder for an unused macro input, but only when the grid is printed. The
 * placeholder is a filled circle near the right of the cell with a short thick line running from
 * it toward the right edge.
 */
package com.dravera.ie.common.swt.printing.tags;

import com.dravera.ie.common.gui.ColorFactory;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

import org.eclipse.swt.graphics.Rectangle;

public class PrintEmptyMacroInputTag extends APrintEmptyTag{
  /**
   * Paper coordinates filled in by createTagModel on each paint; they are valid only after that
   * call.
   */
  protected int startLineX;
  protected int startLineY;
  protected int finnishLineX;
  protected int finnishLineY;
  protected int xCircle;
  protected int yCircle;
  protected int diametro;

  public PrintEmptyMacroInputTag(Rectangle pos,boolean printGrid) {
    super(pos,printGrid);
  }

  /**
   * Computes the circle and line coordinates of the tag on the paper.
   */
  protected void createTagModel(int paperX, int paperY,double scale){
    // cellX and cellY are one eighth of the scaled bounds. For a 160 by 16 cell at scale 1 and
    // paper origin 0, the circle starts at x 120 with diameter 12, and the line runs at y 7 from
    // 132 to 141.
    int cellX = (int)(getBounds().width*scale/8.0);
    int cellY = (int)(getBounds().height*scale/8.0);
    xCircle = paperX +(int)(getBounds().x*scale)+6*cellX;
    yCircle = paperY +(int)(getBounds().y*scale)+1;
    diametro = (int)(getBounds().height*scale)-(2*cellY);
    startLineX = xCircle+diametro;
    startLineY = yCircle+diametro/2;
    finnishLineX = paperX + (int)(getBounds().x*scale) + ((int)(getBounds().width*scale)-(cellX)) + 1;
    finnishLineY = startLineY;
  }
  


  @Override
  public void paintTag(Graphics2D g2D, int paperX, int paperY,double scale) {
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
