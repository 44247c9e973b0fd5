package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints the Reset ("R") coil: a rung with one-letter arcs and a centred letter. The highlight is
 * delegated to the superclass.
 */
class Reset extends BinaryPainter 
{
	// Class data
		double _ONE_LETTER_SOLID_X_OFFSET;
		
    // Constructor
        /**
         *  Constructs a Reset object.
		 *		 
		 * @param powerFlowReferenceID
         */
        public Reset(short powerFlowReferenceID)
        {
            // Call the super constructor
            super(powerFlowReferenceID);
    
            // Set the size 
            super.setSize(new Dimension(getBinaryWidth(), getHeight()));
        }
    
    // Painting
        /**
         * Paints a Reset symbol using the specified parameters.
         * 
         * @param g 
         * @param isSelected
         * @param isFocused
         * @param value
         * @param isPowerFlowLive
         * @param powerFlowID
         * @param isDisabled
         * @param size
         */
        public void paint(Graphics g, boolean isSelected, boolean isFocused, short value, boolean isPowerFlowLive, short powerFlowID, boolean isDisabled, Dimension size)
        {
        	// Store the original color for the graphics
        	Color originalColor = g.getColor();
        			
			// Set the class data
        	double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
			// This is the gap from centre to each arc. It is recomputed on every paint; at scale
			// 1.0 it is 11.
			_ONE_LETTER_SOLID_X_OFFSET = 11*scale;
			
            // Set up graphics for the drawing
            Graphics2D g2d = initialiseGraphics(g);			
            
            // Get the width and height of the painter
            int width = size.getSize().width;
            int height = size.getSize().height;
            // Floors the half height so the unselected lines land on a whole pixel. For height 21
            // this gives 10, whereas the other branches pass 10.5 or truncate it.
            int halfHeight = (int)Math.floor(height*0.5);
            
            // Check power flow and selection status to then draw accordingly
            if(isPowerFlowLive && powerFlowID==1)
            {
            	// Set the color for the drawing based upon the whether it is selected or not and whether it has 
    			// focus where appropriate
    			Color color;
    			// On a live path the arcs and letter are painted in the unselected colour. Only
    			// the power flow lines use the path styling.
    			color = getUnSelectedColor();
                
    			// Set the color of the graphics object 
    			g.setColor(color);
    			
                // Left
                drawHorizontalPowerFlowLine(g2d, 0, (int)(height*0.5), (int)((width*0.5)-_ONE_LETTER_SOLID_X_OFFSET), powerFlowID); 
    
                // Draw in the arcs - Note - the theory is that the connection to the power flow line will be explicit here
                // so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
                LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, width, height);
                
                // Draw in the letter
                LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "R", width, height);
                
                // Right
                drawHorizontalPowerFlowLine(g2d, (int)((width*0.5)+_ONE_LETTER_SOLID_X_OFFSET), (int)(height*0.5), (int)((width*0.5)-_ONE_LETTER_SOLID_X_OFFSET), powerFlowID); 
            }
            else if(isSelected && !isPowerFlowLive && !isDisabled)
            {
            	// Set the color for the drawing based upon the whether it is selected or not and whether it has 
    			// focus where appropriate
    			Color color = getSelectedColor();
    			
    			// In the selected branch the focused colour replaces the selected colour, but only
    			// for the rung segments.
    			if(isFocused)
    			{
    				color = getFocusedAndSelectedColor();
    			}
    			
    			// Set the color of the graphics object 
    			g2d.setColor(color);
            					
                // Left                
                drawSelectedLine(g2d, 0, new Double(height*0.5).intValue(), new Double((width*0.5)-_ONE_LETTER_SOLID_X_OFFSET).intValue(), true);
                
                // Draw in the arcs - Note - the theory is that the connection to the power flow line will be explicit here
                // so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
                g2d.setColor(getSelectedColor());
                // The arcs and letter always use the plain selected colour, even when focused.
                LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, width, height);
                
                // Draw in the letter
                LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "R", width, height);
                                
                // Right
                g2d.setColor(color);
                // The +1 extends the right segment so that it reaches the cell edge after
                // truncation. For width 50 at scale 1.0: starts at 36, length 14+1 = 15, ends at
                // 51.
                drawSelectedLine(g2d, new Double((width*0.5)+_ONE_LETTER_SOLID_X_OFFSET).intValue(), new Double(height*0.5).intValue(), new Double((width*0.5)-_ONE_LETTER_SOLID_X_OFFSET).intValue() + 1, true);
                // Left set to the selected colour after drawing; the original colour is restored
                // only at the end of paint.
                g2d.setColor(getSelectedColor());
                				
            }
            else
            {
            	// Set the color for the drawing based upon the whether it is selected or not and whether it has 
    			// focus where appropriate
    			Color color = getUnSelectedColor();
                
    			// Set the color of the graphics object 
    			g.setColor(color);
    			
                // Left
    			g2d.draw(new Line2D.Double(0, halfHeight, (width*0.5)-_ONE_LETTER_SOLID_X_OFFSET, halfHeight));
    			
    			// Draw in the arcs - Note - the theory is that the connection to the power flow line will be explicit here
                // so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
    			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, width, height);
    			
    			// Draw in the letter
    			LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "R", width, height);
    			                                
                // Right
                g2d.draw(new Line2D.Double((width*0.5)+_ONE_LETTER_SOLID_X_OFFSET, halfHeight, width, halfHeight));                
            }

            // Paint the highlight 
            super.paint(g2d, isSelected, isFocused, value, isPowerFlowLive, powerFlowID, isDisabled, size);
            
            // Reset the original color for the graphics
            g2d.setColor(originalColor);
        }
        
}
