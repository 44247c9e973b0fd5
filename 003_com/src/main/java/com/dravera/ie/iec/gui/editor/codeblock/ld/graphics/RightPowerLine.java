package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints the right power rail junction: the rung enters from the left and meets a full-height
 * vertical line at the centre.
 */
public class RightPowerLine extends GraphicsObject 
{
	// Constructor
        /**
         *  Constructs a RightPowerLine object.
		 *		 
		 * @param powerFlowReferenceID
         */
        public RightPowerLine(short powerFlowReferenceID)
        {
            // Call the super constructor
            super(powerFlowReferenceID);
    
            // Set the size 
            super.setSize(new Dimension(getConnectionWidth(), getHeight()));
        }
    
    // Painting
        /**
         * Paints a RightPowerLine symbol using the specified parameters.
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
            
            // Set up graphics for the drawing
            Graphics2D g2d = initialiseGraphics(g);	
            
            // Get the width and height of the painter
            int width = size.getSize().width;
            int height = size.getSize().height;
            int halfHeight = (int)Math.floor(height*0.5);
            // The live path uses floored integer centres, while the other branches use the exact
            // double centre. For odd widths they can differ by half a unit.
            int halfWidth =  (int)Math.floor(width*0.5);
            double centreX = width*0.5;
            
            // Check power flow and selection status to then draw accordingly
            if(isPowerFlowLive && powerFlowID==1)
            {
                // Straight on 
                drawHorizontalPowerFlowLine(g2d, 0, halfHeight, halfWidth, powerFlowID); 
                
                // right down 
                drawVerticalPowerFlowLine(g2d, halfWidth, 0, height, powerFlowID); 
            }
            else if(isSelected && !isPowerFlowLive && !isDisabled)
            {
            	// Set the color for the drawing based upon the whether it is selected or not and whether it has 
    			// focus where appropriate
    			Color color;
    			if(isFocused)
                {
                    color = getFocusedAndSelectedColor();
                }
    			else
                {
                    color = getSelectedColor();
                }
    			
    			// Set the color of the graphics object 
    			g.setColor(color);
    			
    			// In the selected state the whole T shape, rotated 270 degrees, is drawn by the
    			// helper instead of separate lines.
    			drawSelectedT270Degrees(g2d, width, height);    			    			    			    			
            }
            else
            {
            	// Set the color for the drawing 
                g.setColor(getUnSelectedColor());
                
                // Straight on 
                g2d.draw(new Line2D.Double(0, halfHeight, centreX, halfHeight));

                // right down
                g2d.draw(new Line2D.Double(centreX, 0, centreX, height)); 

                // Set the color of the graphics object 
                g.setColor(getUnSelectedColor());
            }
            
            
            
            // The dashed focus outline follows the T shape 4 units outside it, and is drawn after
            // the symbol.
            if(isFocused && !isDisabled)
    		{		        
    	        // Set the stroke
    			setDashedStroke(g2d);
    			
    			g2d.setColor(Color.BLACK);
    			
    			// The right side of the outline is one unbroken vertical line, because nothing
    			// joins the rail from the right.
    			g2d.draw(new Line2D.Double(centreX+4, height, centreX+4, 0));
    			
    			// The left side is split around the rung, from the top down to 4 above the rung
    			// and from 4 below the rung to the bottom.
    			g2d.draw(new Line2D.Double((width*0.5)-4, 0, (width*0.5)-4, (height*0.5)-4));
    			
    			g2d.draw(new Line2D.Double((width*0.5)-4, (height*0.5)+4, (width*0.5)-4, height));
    			
    			g2d.draw(new Line2D.Double((width*0.5)-4, (height*0.5)+4, 0, (height*0.5)+4));
    			
    			g2d.draw(new Line2D.Double((width*0.5)-4, (height*0.5)-4, 0, (height*0.5)-4));    			
    			
    			// These lines close the outline at the left edge and at the top and bottom edges.
    			g2d.draw(new Line2D.Double(0, (height*0.5)-4, 0, (height*0.5)+4));
    			
    			g2d.draw(new Line2D.Double((width*0.5)-4, 0, (width*0.5)+4, 0));
    			
    			g2d.draw(new Line2D.Double((width*0.5)-4, height, (width*0.5)+4, height));
    			
    			// Reset the graphics
    			resetStroke(g2d);
    		}
            
            
            // Reset the original color for the graphics
            g2d.setColor(originalColor);
        }

}
