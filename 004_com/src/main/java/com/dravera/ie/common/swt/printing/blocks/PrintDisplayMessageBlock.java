/*
 * Prints a display-message block: the body, the main icon, the message text, the message id in the
 * bottom-right corner, and the input connectors. Output connectors are not painted. The message is
 * fetched from the controller by its current message id and split into lines. Each line moves down
 * by the Y increment of the workspace's print sizing strategy. Font size and text offsets depend
 * on whether the tool language needs wide characters and on the landscape flag.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintDisplayMessageBlock--SWT
 *
 */
public class PrintDisplayMessageBlock extends PrintMiddleBlock
{

	/*************************************************************************************************************************************
	 ' Constructor.
	 *************************************************************************************************************************************/
	public PrintDisplayMessageBlock(final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y)
	{
		super(bc, bounds, scale, x, y);
	}



	@Override
  public void paintBlock(Graphics2D g2d,double scale,final int transX, final int transY)
	{
 
    drawFilledRect(g2d, getBounds(), scale, transX, transY);	 

    drawMainImageIcon(g2d, scale, transX + (int)(getBounds().x * scale), transY + (int)(getBounds().y * scale));
    
    
    this.drawMessage(g2d, scale,transX,transY);
    
   
    
    DisplayMessageBlock dmb = (DisplayMessageBlock)getController();
    
    
    // The byte message id is printed as a signed decimal string.
    this.drawMessageID(g2d,scale,transX, transY, new Byte(dmb.getMessageID()).toString());
 
    // Paint input connectors.
    ConnectorPainter.PaintConnectors(g2d, super.getInputConnectorDetails(), scale, transX, transY, true);

	}
	

  /*************************************************************************************************************************************
   ' Draw message ID text.
   *************************************************************************************************************************************/
  public void drawMessageID(Graphics2D g, double scale, int transX, int transY, String strToDraw)
  {
    Font oldFont = g.getFont();
    // The font size is 12*scale truncated to an int.
    Font newFont = new Font("Arial Unicode MS", Font.PLAIN, (new Double(12*scale)).intValue());

    g.setFont(newFont);

    FontRenderContext frc = g.getFontRenderContext();
    Rectangle2D stringBounds = g.getFont().getStringBounds(strToDraw, frc);
    int nTextWidth = (int)Math.round(stringBounds.getWidth());

    // The id is right-aligned 12 scaled units inside the right edge, with its baseline 6 scaled
    // units above the bottom edge.
    int relX = (int)(((getBounds().x + getBounds().width) * scale) - (nTextWidth + 12 * scale ));
    
    int relY = (int)(((getBounds().y + getBounds().height) * scale) - 6 * scale);

    relX = transX + relX;
    relY = transY + relY;      

    g.drawString(strToDraw, relX, relY);

    g.setFont(oldFont);
  }  
 
 
  /*************************************************************************************************************************************
   ' Draw message text.
   *************************************************************************************************************************************/
  public void drawMessage(Graphics2D g, double scale, int transX, int transY)
  {
    List<String> lstDrawStrings = null;

    DisplayMessageBlock dmb = (DisplayMessageBlock)getController();
      
    String strMess = dmb.getMessage(dmb.getMessageID());
    lstDrawStrings = DisplayMessageBlock.splitMessage(strMess);
    
    // The per-line vertical step is given in block units and is scaled together with the rest of
    // the position below.
    int nSizeIncrementInPX = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy().getYIncrementPrintBlock();
    
    Font oldFont = g.getFont();
    Font newFont = null;
    // Wide-character text uses a 13-point base size instead of 10.
    if(ToolLanguageManager.getInstance().areWideCharactersrequired())
    {
    	  newFont = new Font("Arial Unicode MS", Font.PLAIN, (new Double(13*scale)).intValue()); 
    }else
    {
    	  newFont = new Font("Arial Unicode MS", Font.PLAIN, (new Double(10*scale)).intValue()); 
    }
 

    g.setFont(newFont);

    Color oldColor = g.getColor();
    g.setColor(Color.black);
       
    // These defaults apply to non-wide portrait output. Non-wide landscape ends at x 8, y 55; wide
    // portrait at 15, 75; wide landscape at 20, 75.
    int nOffsetX = 12;
    int nOffsetY = 55;
    
  

		if (ToolLanguageManager.getInstance().areWideCharactersrequired())
		{
			nOffsetY = 75;
			nOffsetX = 15;

			if (_landscape)
			{
				// move the text to the right
				nOffsetX += 5;
			}
		}
		else
		{
			if (_landscape)
			{
				// move the text to the left
				nOffsetX -= 4;
			}

		}


    for (int nLine = 0; nLine < lstDrawStrings.size(); ++nLine)
    {
    
			if (null != lstDrawStrings.get(nLine)) // a line may be null; such lines are not painted
    {
        int relX = (int)((getBounds().x + (nOffsetX)) * scale) ;
        int relY = ((int)((getBounds().y + 10 + nOffsetY + (nSizeIncrementInPX * nLine))* scale)) + (int)(10 * scale);
          
        g.drawString(lstDrawStrings.get(nLine), transX + relX, transY + relY);
     }
    }

    // The colour and font changed for the message are restored for later drawing.
    g.setColor(oldColor);
    g.setFont(oldFont);
	}
	
}
