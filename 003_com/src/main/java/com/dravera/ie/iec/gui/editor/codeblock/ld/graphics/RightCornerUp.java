package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a corner where the rung arrives from the left and turns up at the horizontal centre.
 */
public class RightCornerUp extends GraphicsObject
{
    /**
     * Constructs a RightCornerUp object.
     */
    public RightCornerUp(short powerFlowReferenceID)
    {
		// Call the super constructor
		super(powerFlowReferenceID);

		// Set the size 
		super.setSize(new Dimension(getConnectionWidth(), getHeight()));
    }

    public void paint(Graphics g, boolean isSelected, boolean isFocused, short value, boolean isPowerFlowLive, short powerFlowID, boolean isDisabled, Dimension size)
    {
    	// Store the original color for the graphics
        Color originalColor = g.getColor();
        
        // Set up graphics for the drawing
        Graphics2D g2d = initialiseGraphics(g);	
        
        // Get the width and height of the painter
        int width = size.getSize().width;
        int height = size.getSize().height;
        // Floored so the unselected lines sit on a whole pixel row.
        int halfHeight = (int)Math.floor(height*0.5);
        
        // Check power flow and selection status to then draw accordingly
        if(isPowerFlowLive && powerFlowID==1)
        {
            drawHorizontalPowerFlowLine(g2d, 0, (int)(height*0.5), (int)(width*0.5), powerFlowID); 
                      
            // The vertical power flow runs from the top edge down to 2 below the rung, so that it
            // overlaps the horizontal line at the turn.
            drawVerticalPowerFlowLine(g2d, (int)(width*0.5), 0, (int)((height*0.5)+2), powerFlowID);          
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
			        	
        	// Draw the ingoing solid line 
        	g2d.draw(new Line2D.Double(0, height*0.5, width*0.5, height*0.5));
        	
        	// Draw the outgoing solid line 
        	g2d.draw(new Line2D.Double(width*0.5, height*0.5, width*0.5, 0));        	
          	
        	// 1st inner box
        	g2d.setColor(getLightenedSelectionColor1());
        	// Here the upper band stops short of centre and the lower band extends past it, the
        	// mirror of the downward corner, because the turn goes upward.
        	g2d.draw(new Line2D.Double(0, (height*0.5)-1, (width*0.5)-1, (height*0.5)-1));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+1, (width*0.5)+1, (height*0.5)+1));        	
        	g2d.draw(new Line2D.Double((width*0.5)-1, (height*0.5)-1, (width*0.5)-1, 0));
        	g2d.draw(new Line2D.Double((width*0.5)+1, (height*0.5)+1, (width*0.5)+1, 0));
        	
        	// 2nd inner box
        	g2d.setColor(getLightenedSelectionColor2());
        	g2d.draw(new Line2D.Double(0, (height*0.5)-2, (width*0.5)-2, (height*0.5)-2));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+2, (width*0.5)+2, (height*0.5)+2));
        	g2d.draw(new Line2D.Double((width*0.5)-2, (height*0.5)-2, (width*0.5)-2, 0));        	
        	g2d.draw(new Line2D.Double((width*0.5)+2, (height*0.5)+2, (width*0.5)+2, 0));
        	
        	// 3rd inner box
        	g2d.setColor(getLightenedSelectionColor3());
        	g2d.draw(new Line2D.Double(0, (height*0.5)-3, (width*0.5)-3, (height*0.5)-3));
        	g2d.draw(new Line2D.Double(0, (height*0.5)+3, (width*0.5)+3, (height*0.5)+3));        	
        	g2d.draw(new Line2D.Double((width*0.5)-3, (height*0.5)-3, (width*0.5)-3, 0));        	
        	g2d.draw(new Line2D.Double((width*0.5)+3, (height*0.5)+3, (width*0.5)+3, 0));        	
        }
        else
        {
        	// Set the color for the drawing 
            g.setColor(getUnSelectedColor());
            
            g2d.draw(new Line2D.Double(0, halfHeight, width*0.5, halfHeight));   
            g2d.draw(new Line2D.Double(width*0.5, halfHeight, width*0.5, 0));            
        }
        
        // Paint the focus if needed. Rectangle rather than rounded corners
        if(isFocused && !isDisabled)
		{	
			// Set the stroke
			setDashedStroke(g2d);
			
			// The focus outline is drawn in black with a dashed stroke, and the stroke is reset
			// before the colour is restored.
			g2d.setColor(Color.BLACK);
			
			// The outline is 4 units outside the rung and the vertical leg. The outer side runs
			// along the bottom-right and the inner side along the top-left.
			g2d.draw(new Line2D.Double(0, (height*0.5)+4, (width*0.5)+4, (height*0.5)+4));
			
			g2d.draw(new Line2D.Double(0, (height*0.5)-4, (width*0.5)-4, (height*0.5)-4));
			
			g2d.draw(new Line2D.Double((width*0.5)+4, (height*0.5)+4, (width*0.5)+4, 0));
			
			g2d.draw(new Line2D.Double((width*0.5)-4, (height*0.5)-4, (width*0.5)-4, 0));
			
			// Closes the outline at the top edge across the vertical leg.
			g2d.draw(new Line2D.Double((width*0.5)-4, 0, (width*0.5)+4, 0));
			
			// Closes the outline at the left edge across the rung.
			g2d.draw(new Line2D.Double(0, (height*0.5)-4, 0, (height*0.5)+4));
			
			// Reset the graphics
			resetStroke(g2d);
		}
        
        // Reset the original color for the graphics
        g.setColor(originalColor);
    }
}
