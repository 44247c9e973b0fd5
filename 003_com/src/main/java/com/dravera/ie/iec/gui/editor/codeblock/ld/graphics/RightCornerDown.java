package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a corner where the rung arrives from the left and turns down at the horizontal centre.
 */
public class RightCornerDown extends GraphicsObject
{

    /**
     * Constructs a RightCornerDown object.
     */
    public RightCornerDown(short powerFlowReferenceID)
    {
        // The superclass paints the basic selection area first, so the corner lines are drawn on
        // top of it.
        super(powerFlowReferenceID);

        // Set the size 
        super.setSize(new Dimension(getConnectionWidth(), getHeight()));
    }

    public void paint(Graphics g, boolean isSelected, boolean isFocused, short value, boolean isPowerFlowLive, short powerFlowID, boolean isDisabled, Dimension size)
    {
        // Paint the basic selection area
        super.paint(g, isSelected, isFocused, value, isPowerFlowLive, powerFlowID, isDisabled);

        // Store the original color for the graphics
        Color originalColor = g.getColor();
        
        // Set up graphics for the drawing
        Graphics2D g2d = initialiseGraphics(g);	
        
        // Get the width and height of the painter
        int width = size.getSize().width;
        int height = size.getSize().height;
        // Floored so the unselected lines sit on a whole pixel row.
        int halfHeight = (int)Math.floor(height*0.5);
        
        if(isPowerFlowLive && powerFlowID==1)
        {
            drawHorizontalPowerFlowLine(g2d, 0, (int)(height*0.5), (int)(width*0.5), powerFlowID); 
                       
            // On a live path the vertical piece starts two units above the rung; its length of half
            // the height plus two reaches the bottom edge.
            drawVerticalPowerFlowLine(g2d, (int)(width*0.5), (int)((height*0.5)-2), (int)((height*0.5)+2), powerFlowID);
        }
        else if(isSelected && !isPowerFlowLive && !isDisabled)
        {
        	// Set the color for the drawing based upon the whether it is selected or not and whether it has 
			// focus where appropriate
			Color color;
			// The corner takes the focused colour only when it is selected. Disabled elements
			// never reach this branch.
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
			        	
        	// Draw the ingoing solid line 
        	g2d.draw(new Line2D.Double(0, height*0.5, width*0.5, height*0.5));
        	
        	// Draw the outgoing solid line 
        	g2d.draw(new Line2D.Double(width*0.5, height, width*0.5, height*0.5));
        	
        	// 1st inner box
        	g2d.setColor(getLightenedSelectionColor1());
        	// Each box pair is offset by 1, 2 and 3 units. The upper line extends past centre and
        	// the lower one stops short of it, so the bands wrap around the outside and inside of
        	// the turn.
        	g2d.draw(new Line2D.Double(0, (height*0.5)-1, (width*0.5)+1, (height*0.5)-1));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+1, (width*0.5)-1, (height*0.5)+1));        	
        	// Vertical bands stop at height-1, one unit short of the bottom edge.
        	g2d.draw(new Line2D.Double((width*0.5)+1, (height*0.5)-1, (width*0.5)+1, height-1));
        	g2d.draw(new Line2D.Double((width*0.5)-1, (height*0.5)+1, (width*0.5)-1, height-1));
        	
        	// 2nd inner box
        	g2d.setColor(getLightenedSelectionColor2());
        	g2d.draw(new Line2D.Double(0, (height*0.5)-2, (width*0.5)+2, (height*0.5)-2));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+2, (width*0.5)-2, (height*0.5)+2));
        	g2d.draw(new Line2D.Double((width*0.5)+2, (height*0.5)-2, (width*0.5)+2, height-1));        	
        	g2d.draw(new Line2D.Double((width*0.5)-2, (height*0.5)+2, (width*0.5)-2, height-1));
        	
        	// 3rd inner box
        	g2d.setColor(getLightenedSelectionColor3());
        	g2d.draw(new Line2D.Double(0, (height*0.5)-3, (width*0.5)+3, (height*0.5)-3));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+3, (width*0.5)-3, (height*0.5)+3));        	
        	g2d.draw(new Line2D.Double((width*0.5)+3, (height*0.5)-3, (width*0.5)+3, height-1));        	
        	g2d.draw(new Line2D.Double((width*0.5)-3, (height*0.5)+3, (width*0.5)-3, height-1));        	
        }
        else
        {                
            // Set the color for the drawing 
            g.setColor(getUnSelectedColor());
            
            // The second line runs from the rung down to the bottom edge, forming the downward
            // leg.
            g2d.draw(new Line2D.Double(0, halfHeight, width*0.5, halfHeight));   
            g2d.draw(new Line2D.Double(width*0.5, halfHeight, width*0.5, height));            
        }
        
        // Reset the original color for the graphics
        g2d.setColor(originalColor);
    }

    
}
