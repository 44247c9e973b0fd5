/*
 * Prints a diagnostic point block. It draws the block body, its main icon, user and info text, the
 * operand id when it is positive, the input and output connectors, and finally the extras. Later
 * items in that order are painted over earlier ones. Most calls get the bare translation and add
 * the scaled block bounds themselves. The icon and extras calls instead get a translation that
 * already includes the block's scaled origin.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintDiagnosticPointBlock--SWT
 *
 */
public class PrintDiagnosticPointBlock extends PrintMiddleBlock
{
  /*************************************************************************************************************************************
   ' Constructor.
   *************************************************************************************************************************************/
  public PrintDiagnosticPointBlock( final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y )
  {
    super( bc, bounds, scale, x, y );
  }

  /*************************************************************************************************************************************
   ' Paint the block.
   *************************************************************************************************************************************/
  @Override
  public void paintBlock(Graphics2D g2d,double scale,final int transX,final int transY)
  {
	
    // The filled rectangle is drawn first so everything after it is painted on top.
    this.drawFilledRect(g2d, getBounds(), scale, transX, transY);

    // The translation passed here already includes the block's scaled top-left corner, unlike the
    // text and connector calls.
    this.drawMainImageIcon(g2d, scale, transX + (int)(getBounds().x * scale), transY + (int)(getBounds().y * scale));
    this.drawUserText(g2d, scale, transX, transY);
    this.drawSpecificInfoText(g2d, scale, transX, transY);
    // An operand id of zero or below prints no number.
    if(((DiagnosticPointBlockController)getController()).getOperandId()>0)
    {
    	this.drawModuleNumber(g2d, scale, transX, transY);
    }
    this.paintConnectors(g2d, scale, transX, transY);
    this.paintExtras(g2d, scale, transX + (int)(getBounds().x * scale), transY + (int)(getBounds().y * scale));
  }

  
  /*************************************************************************************************************************************
   ' Paint the connectors.
   *************************************************************************************************************************************/
  private void paintConnectors(Graphics2D g, double scale, int transX, int transY)
  {
	
  // Paint input connectors.
  final ConnectorDetails[] inDets = super.getInputConnectorDetails();
  final ConnectorDetails[] outDets = super.getOutputConnectorDetails();

  // The boolean tells the painter whether the connectors are inputs (true) or outputs (false).
  ConnectorPainter.PaintConnectors(g, inDets, scale, transX, transY, true);
  ConnectorPainter.PaintConnectors(g, outDets, scale, transX, transY, false);


  }

  

  /*************************************************************************************************************************************
   ' Draw the module number text.
   *************************************************************************************************************************************/
  /**
   *Draw the operand id near the bottom right corner of the block.
   */
  @Override
  public void drawModuleNumber(Graphics2D g, double scale, int transX, int transY)
  {
	 
	String strToDraw = Integer.toString(((DiagnosticPointBlockController)getController()).getOperandId());

    Font oldFont = g.getFont();
    // A fixed font family is requested; AWT substitutes a default font if that family is not
    // installed.
    Font newFont = new Font("Andale Mono", Font.PLAIN, (int)(10 * scale));

    g.setFont(newFont);

    FontRenderContext frc = g.getFontRenderContext();
    Rectangle2D stringBounds = g.getFont().getStringBounds(strToDraw, frc);
    // The measured text width is used to right-align the number against the block's right edge.
    int nTextWidth = (int)Math.round(stringBounds.getWidth());

    g.setColor(Color.BLACK);
    // move further left when the string is longer than 2 characters
    int relX = (null != strToDraw && strToDraw.length() > 2) ?  (int)(((getBounds().x + getBounds().width) * scale) - (nTextWidth + 20*scale) )   : (int)(((getBounds().x + getBounds().width) * scale) - (nTextWidth + 15*scale));
    // The baseline sits 8 scaled units above the block's bottom edge.
    int relY = (int)(((getBounds().y + getBounds().height) * scale) - 8 * scale);

    relX = transX + relX;
    relY = transY + relY;
    g.drawString(strToDraw, relX, relY);

    g.setFont(oldFont);
  }
  /*************************************************************************************************************************************
   ' Draw the block's image icons.
   *************************************************************************************************************************************/
  public void drawImageIcons(Graphics2D g, double scale, int transX, int transY)
  {
	
    // Only the main icon is drawn, using the translation as given.
    this.drawMainImageIcon(g, scale, transX, transY);
 
  }

} // EOF Block


// -- EOF --
