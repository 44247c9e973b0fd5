package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.StandstillMonitorBlock;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for the Standstill Monitor.
 */
public class PrintStandstillMonitor extends PrintFunctionBlock {
    
	/**
	 * Constructor.
	 * 
	 * @param controller The block controller. 
	 * @param bounds The bounds within which the block must be drawn.
	 * @param zoomFactor The zoom factor.
	 * @param tickKnobCompensationFactor The tick knob compensation factor.
	 * @param verticalScrollOffset The vertical scroll offset.
	 * @param programInterface The programming interface to use.
	 */
	public PrintStandstillMonitor(AbstractBlockController controller, Rectangle bounds, double zoomFactor, 
			                                  int tickKnobCompensationFactor, int verticalScrollOffset, ProgramInterface programInterface) {
		
		super(controller, bounds, zoomFactor, tickKnobCompensationFactor, verticalScrollOffset, programInterface);
	}

	/**
	 * @see com.dravera.ie.common.swt.printing.blocks.PrintFunctionBlock#drawImageIcons(Graphics2D, double, int, int)
	 */
    public void drawImageIcons(Graphics2D g, double zoomFactor, int tickKnobCompensationFactor, int verticalScrollOffset) {
        BufferedImage img;

        StandstillMonitorBlock sme = (StandstillMonitorBlock) getController();
        IconManager im = IconManager.getInstance();

        drawMainImageIcon(g, zoomFactor, tickKnobCompensationFactor, verticalScrollOffset);

        // The text area is one scaled tag height at the bottom of the block.
        int textAreaHeight = (int)(_sizes.getTagHeight() * zoomFactor);
        
        // Draw the image
         
        int imgY = (int)(getBounds().height * zoomFactor 
        				- textAreaHeight);
		// Centres the 16-unit icon vertically in the text area. Example: height 100, zoom 1, tag
		// height 20 gives 80 + (20 - 16) / 2 = 82.
		imgY += (textAreaHeight - (int)(16 * zoomFactor)) / 2;

        int imgX = (int)(_sizes.getStartupTypeIconXCoord() * zoomFactor);
        
        String imgName = sme.getStartTypeImage();
        // Loaded and drawn even when the image name is empty. Only the separator below depends on
        // the name.
        img = im.getAWTImageIcon(null, imgName);
        
        // Offsets are added after the scaled position is computed, so they are not multiplied by
        // the zoom.
        imgX += tickKnobCompensationFactor;
        imgY += verticalScrollOffset;
        // The whole source image is scaled into a square of 16 scaled units.
        g.drawImage(img, imgX, imgY, imgX + (int)(16 * zoomFactor), 
        			imgY + (int)(16 * zoomFactor), 0, 0, img.getWidth(), 
        			img.getHeight(), null);
        
        // Draw the separator line if there is a start type image

        if(imgName.length() != 0) {
            // The separator runs along the top of the text area, across the full scaled block
            // width.
            int lineY = verticalScrollOffset 
            			+ (int)(getBounds().height * zoomFactor
            			        - textAreaHeight);

            int lineX = tickKnobCompensationFactor 
            		+ (int)(getBounds().width * zoomFactor);

            g.setColor(ColorFactory.DARK_GRAY_AWT());
            g.drawLine(tickKnobCompensationFactor, lineY, lineX, lineY);
        }
        
    }
  }
