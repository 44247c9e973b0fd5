/*
 * Prints a collective PVIS block onto an AWT Graphics2D, on top of what PrintMiddleBlock draws.
 * When the controller reports memory activated, it adds a reset label beside the first input
 * connector. It stacks the controller's display strings as filled, outlined boxes starting near
 * the block centre, and writes the equipment id in up to three lines. Each drawing method scales
 * block coordinates, adds the translation and restores the previous font when done. Offsets depend
 * on whether the tool language needs wide characters and on the landscape flag.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintCollectivePVISBlock--SWT
 *
 */
public class PrintCollectivePVISBlock extends PrintMiddleBlock
{

	/*************************************************************************************************************************************
	 ' Constructor.
	 *************************************************************************************************************************************/
	public PrintCollectivePVISBlock(final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y)
	{
		super(bc, bounds, scale, x, y);
	}

		
	  /**
	   * Draws the reset input label (when memory is activated) and the diagnostic info.
	   */
	  @Override
	  public void paintExtras(Graphics2D g, double scale, int transX, int transY)
	  {
	    // The controller is cast to CollectivePvisBlock, so a block built on any other controller
	    // type throws ClassCastException here.
	    if (((CollectivePvisBlock)getController()).isMemoryActivated())
	      drawResetInput(g, scale, transX, transY);
	    drawDiagnosticInfo(g, scale, transX, transY);
	  }

	  private void drawResetInput(Graphics2D g, double scale, int transX, int transY)
	  {
	    // The label is anchored to the first input connector, so the connector array must hold at
	    // least one entry.
	    ConnectorDetails cd = super.getInputConnectorDetails()[0];

	    int x = (int)(cd.getX() * scale);
	    int y = (int)(cd.getY() * scale);
	    x += transX;
	    y += transY;

	    Font oldFont = g.getFont();
	    // The font is one point larger than the current one before scaling, so size 10 at scale
	    // 1.5 gives (int)(11*1.5) = 16.
	    Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), (int)((oldFont.getSize() + 1) * scale));

	    g.setFont(newFont);
	    
	    g.setColor(Color.black);

	    String r = MPNOZResourceManager.instance().getResourceString("FLIPFLOP_R");

	    int resetPosY;
	    // Despite its name, resetPosY is a horizontal position: one font height to the right of
	    // the connector, one pixel further for wide characters.
	    if (ToolLanguageManager.getInstance().areWideCharactersrequired())
	    {
	    	resetPosY = x + 1 + g.getFontMetrics().getHeight();
	    }
	    else
	    {
	    	resetPosY = x + g.getFontMetrics().getHeight();
	    }
	    
	    // The baseline sits half a font height below the connector's y, which roughly centres the
	    // text on the connector.
	    g.drawString(r, resetPosY, y + g.getFontMetrics().getHeight() / 2);
	    g.setFont(oldFont);
	  }

	  private void drawDiagnosticInfo(Graphics2D g2d, double scale, int transX, int transY)
	  {
		  
		  // Block's top-left corner in device pixels: the scaled bounds plus the translation.
		  int relX = transX + (int)(getBounds().x * scale);
		  int relY = transY + (int)(getBounds().y * scale);
		  List aStrings = ((CollectivePvisBlock)getController()).getElementDisplayList ();
	
		  Font  oldFont = g2d.getFont();
	
		  // The size is truncated after scaling, so size 9 at scale 0.5 gives 4.
		  Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), (int)(oldFont.getSize() * scale));
	
		  g2d.setFont( newFont );
	
		  Stroke oldStroke = g2d.getStroke();
		  // The scaled stroke sets the width of the box outlines drawn by drawRect below.
		  g2d.setStroke(new BasicStroke((float) (0.4f * scale)));

			if (ToolLanguageManager.getInstance().areWideCharactersrequired())
			{
				if (_landscape )
				{
					// With wide characters the shift grows with scale, e.g. at scale 1 it is 11
					// pixels in landscape and 17 in portrait.
					relX = (int)(relX + (10.0 * scale + 1));
				}
				else
				{
					relX = (int)(relX + (15.0 * scale + 2));
				}
		   
			 }
			else
			{
				if (_landscape)
				{
					// move the text to the right
					relX += 1;
				}
				else
				{
					// move the text to the right a bit
					relX += 2;
					
				}
			
			}
		  
		  int nTextHeight = g2d.getFontMetrics().getHeight() + 2;
		  // Box width is estimated at 8 scaled pixels per character, not measured, so "ABC" at
		  // scale 1 is 24 pixels wide.
		  int nSingleCharWidth = (int)(8.0 * scale);
	
		  // start near the middle of the block
		  int nCurrentX = (int)(relX + ((getBounds().width /2) * scale - (5)));
		  int nCurrentY = (int)(relY + ((getBounds().height /2) * scale + 5));
	
		  // An empty list draws nothing; each string gets its own box.
		  for (Iterator iter = aStrings.iterator(); iter.hasNext();)
		  {
			  
			String strToDraw = (String)iter.next();
	
			int width = strToDraw.length() * nSingleCharWidth;
			
			g2d.setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
			
			// The fill comes first so the black outline and text are drawn over it.
			g2d.fillRect(nCurrentX, nCurrentY, width, nTextHeight);
	
			g2d.setColor( Color.BLACK );
			g2d.drawRect(nCurrentX, nCurrentY, width, nTextHeight);
	
			// Text is inset 3 scaled units from the box's left edge, with its baseline 15 scaled
			// units below the box top.
			g2d.drawString(strToDraw, (int)(nCurrentX + 3.0 * scale), (int)(nCurrentY + 15.0 * scale));
	
			// Each following box starts 22 scaled units lower.
			nCurrentY = (int)(nCurrentY + 22.0 * scale);
		  }
	
		  g2d.setStroke(oldStroke);
		  g2d.setFont( oldFont );  
	
		  g2d = null;
	  }

	  @Override
	  public void drawUserText(Graphics2D g2d, double scale, int relativeX, int  relativeY)
	  {

		  g2d.setColor( Color.BLACK );
		  String strResourceToUse = null;
		  String itemName = null;
		  int x = 0;
		  int y = 0;
		  // When the equipment id is null, no strings are built and only the font is switched and
		  // restored.
		  String blockLabelText = getController().getEquipmentId();
	
		  Point relLocation = getUserTextLocation();
	
		  Font  oldFont = g2d.getFont();
		  Font newFont = this.getUserTextAWTFont();
		  g2d.setFont( newFont );
	
		  List<String> lstDrawStrings = null;
	
		  if (null != blockLabelText)
		  {
		    lstDrawStrings = PNOZGUIUtil.getBlockPreviewStrings(blockLabelText);
		  }
		  
		  if (ToolLanguageManager.getInstance().areWideCharactersrequired() && null != lstDrawStrings)
		  {
			 
			  int iHagulOffset = calculateEastAsianTextCoord(lstDrawStrings.get(0), g2d);

			  int nPosX = (int)(getBounds().x + (relLocation.x * scale) + iHagulOffset);
			  x = relativeX + nPosX;

			  if (! _landscape )
			  {
				  x -= (4);
			  }
		  }
		  else
		  {
			  relativeX -= 1;
			  x = relativeX + (int)((getBounds().x + relLocation.x) * scale);
		  }
	
		  // fixed offset of 1 pixel, 2 pixels without wide characters
		  int nFixOverruling = 1;
	
		  if(!ToolLanguageManager.getInstance().areWideCharactersrequired())
		  {
			  nFixOverruling += 1;
	
		  }
	
	
		  x = relativeX + (int)((getBounds().x + relLocation.x) * scale) + nFixOverruling;
	
	
		  // Text starts 10 block units below the block top plus the user-text location, all scaled
		  // and then offset by relativeY.
		  relativeY = relativeY + (int)((getBounds().y + 10 + relLocation.y) * scale);
	
		  if (null != lstDrawStrings)
		  {
			  if (lstDrawStrings.size() > 0)
			  {
				  int iStringLines = lstDrawStrings.size();
				  FontRenderContext frc = g2d.getFontRenderContext();
	
				  // The first line's measured height is reused for every line, so line n has its
				  // baseline at relativeY + height*n.
				  double stringBoundsHeight = g2d.getFont().getStringBounds(lstDrawStrings.get(0), frc).getHeight();
				  int roundedTextHeight = (int)Math.round(stringBoundsHeight);
	
	
				  // Portrait output moves all lines down 2 pixels.
				  if (false == _landscape)
				  {
					  relativeY +=2;
				  }
	
				  g2d.drawString(lstDrawStrings.get(0), x, relativeY + roundedTextHeight );
				 
				  if(iStringLines > 1)
				  {
	
					  // In landscape the second line moves by (int)(1*_scale) for Japanese or up 1
					  // pixel otherwise; in portrait there is no extra shift.
					  g2d.drawString(lstDrawStrings.get(1), x, relativeY + roundedTextHeight *2 + ((_landscape ) ? (ToolLanguageManager.getInstance().isJapanese() ? (int)(1*_scale) : - 1) : 0 ));
				  }
	
				  if(iStringLines > 2)
				  {
	
					  // The third line uses the same rule, but in landscape it moves up 2 pixels
					  // for non-Japanese languages.
					  g2d.drawString(lstDrawStrings.get(2), x, relativeY + roundedTextHeight * 3  + ((_landscape ) ? (ToolLanguageManager.getInstance().isJapanese() ? (int)(1*_scale) : - 2 ): 0 ));
				  }
	
			  }
		  }
	
		  g2d.setFont( oldFont );
		  
		  g2d = null;
	  }

	/***********************************************************************************************************************
	* Finely decorate the connectors to suit block requirements.
	***********************************************************************************************************************/
	@Override
	public void decorateConnectors(final ConnectorDetails[] inDets, final ConnectorDetails[] outDets)
	{
	 // Used.
   if (getController().isInputAvailable(getTableIndexForGUIInputIndex((byte) 0))) 
    {
      // The used colour is applied only when GUI input 0 maps to an available input; otherwise the
      // connector keeps its colour.
      inDets[0].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
      inDets[0].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
      
    }	

	}

}
