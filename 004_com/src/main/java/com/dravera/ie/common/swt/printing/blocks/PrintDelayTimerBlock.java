/*
 * Prints a delay or pulse timer block as a middle block. The inherited info text is drawn 10
 * scaled units further left, and after the inherited extras a timer image is stretched into a
 * 32×32 model-unit area at the sizing strategy's timer icon coordinates. The image name comes from
 * whichever controller type matches. Nothing is added when the controller is neither type, the
 * name is null or empty, or IconManager returns no image.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.PulseTimerBlock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * PrintDelayTimerBlock--SWT
 * 
 * Print Block for TimerBlock
 * 
 */
public class PrintDelayTimerBlock extends PrintMiddleBlock
{

  /*************************************************************************************************************************************
   ' Constructor.
   *************************************************************************************************************************************/
  public PrintDelayTimerBlock( final AbstractBlockController bc, final Rectangle bounds, final double scale, final int x, final int y )
  {
    super( bc, bounds, scale, x, y );
  }
    
  /**
   * Override needed to shift the Info text to the left 
   */
  @Override
  public void drawSpecificInfoText( Graphics2D g2d, double scale, int transX, int transY )
  {
     // The shift is scaled, so at scale 1.5 the info text moves 15 pixels left.
     super.drawSpecificInfoText(g2d, scale, transX - (int)(10.0*scale), transY);
      
  }
  
  @Override
  protected void paintExtras(Graphics2D g2d, double scale, int transX, int transY)
  {
    // Base extras are painted first, so the timer image lands on top of them.
    super.paintExtras(g2d, scale, transX, transY);
    
    Point timerIconLocation = getSizingStrategy().getTimerIconCoords();

    // get the icons for both blocks
    String strPrintImage = null;
    
    // DelayTimerBlock is tested first, so a controller that is both types uses the delay image.
    if (  getController() instanceof DelayTimerBlock)
    {
      strPrintImage = ((DelayTimerBlock)getController()).getDelayTimerPrintImage();
    }
    else if ( getController() instanceof PulseTimerBlock)
    {
      strPrintImage = ((PulseTimerBlock)getController()).getPulsePrintImage();
    }

    if (strPrintImage != null && strPrintImage.length() > 0)
    {
      BufferedImage awtTimer =  IconManager.getInstance().getAWTImageIcon(null, strPrintImage);
    
	   if(awtTimer != null)
	   {
	      // The whole source image is mapped onto the 32×32 target, so any image size is stretched
	      // to fit; at scale 2 it fills 64×64 pixels.
	      int rScaledImageWidth = 32;
	      int rScaledImageHeight = 32;
	      int rXTrans = transX + (int)(getBounds().x * scale) + (int)(timerIconLocation.x * scale);
	      int rYTrans = transY + (int)(getBounds().y * scale) + (int)(timerIconLocation.y * scale);
	      
	      
	      g2d.drawImage(awtTimer, rXTrans, rYTrans, rXTrans+ (int)(rScaledImageWidth * scale), rYTrans + (int)(rScaledImageHeight * scale), 
	                    0, 0, awtTimer.getWidth(), awtTimer.getHeight(), 
	                    null);
	   }
    }
   
  }

  
} // EOF Block


// -- EOF --
