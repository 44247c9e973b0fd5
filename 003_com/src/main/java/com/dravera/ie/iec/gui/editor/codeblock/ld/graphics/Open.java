package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints the OPEN symbol: a horizontal rung line broken by four-letter arcs around the centred
 * text, plus a dashed focus outline.
 */
public class Open extends BinaryPainter
{
	// Class data
		private double _four_letter_solid_x_offset;
		/**
		 * The offsets below are in scaled units; they are recomputed on every paint, so their
		 * values always follow the current scale.
		 */
		private double _standard_dashed_y_offset;
		private double _four_letter_dashed_x_offset_left;
		private double _four_letter_dashed_x_offset_right;
		private double _coil_dashed_up;
		private double _coil_dashed_down;

	// Constructor
		/**
		 *  Constructs an Open object.
		 *
		 * @param powerFlowReferenceID
		 */
		public Open(short powerFlowReferenceID)
		{
			// Call the super constructor
			super(powerFlowReferenceID);

			// Set the size 
			super.setSize(new Dimension(getBinaryWidth(), getHeight()));
		}

	// Painting
		/**
		 * Paints an Open symbol using the specified parameters.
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
			// Get the graphics factory
			double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
			
			// Store the original color for the graphics
			Color originalColor = g.getColor();
			
			// Set the class values
			_four_letter_solid_x_offset = 24*scale;
			// Worked numbers: at scale 1.0 the solid line gap is 24 either side of centre, and the
			// dashed outline sits 4 above and below the rung.
			_standard_dashed_y_offset = 4*scale;
			// The dashed left and right offsets differ (26 against 25), so the focus outline is
			// one unit wider on the left of centre.
			_four_letter_dashed_x_offset_left = 26*scale;
			_four_letter_dashed_x_offset_right = 25*scale;
			// The upper and lower offsets differ (14 against 12), so the focus box around the
			// letters is taller above the rung than below it.
			_coil_dashed_up = 14*scale;
			_coil_dashed_down = 12*scale;

			// Set the color for the drawing based upon the whether it is selected or not and whether it has 
			// focus where appropriate
			Color color;
			// A disabled element is never painted in a selection colour, even when it is selected.
			if(isSelected && !isDisabled)
			{
				if(isFocused)
				{
					color = getFocusedAndSelectedColor();
				}
				else
                {
                    color = getSelectedColor();
                }
			}
			else
            {
                color = getUnSelectedColor();
            }
			
			// Set the color of the graphics object 
			g.setColor(color);
			
			// Set up graphics for the drawing
			Graphics2D g2d = initialiseGraphics(g);			

			// Get the width and height of the painter
			int width = size.getSize().width;
			int height = size.getSize().height;
			
			// Check power flow and selection status to then draw accordingly
			if(isPowerFlowLive && powerFlowID==1)
			{
				// Draw the path
				drawHorizontalPowerFlowLine(g2d, 0, (int)(height*0.5), (int)((width*0.5)-_four_letter_solid_x_offset), powerFlowID); 
				
				// Draw the arcs and letters - Note - the theory is that the connection to the power flow line will be explicit here
				// so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
				g.setColor(getUnSelectedColor());
				// The arcs and letters are always painted in the unselected colour, even on a live
				// path. The colour is then restored so the right-hand segment is painted in the
				// path colour.
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "OPEN", width, height);
				g.setColor(color);
				
				// Draw the path
				drawHorizontalPowerFlowLine(g2d, (int)((width*0.5)+_four_letter_solid_x_offset), (int)(height*0.5), (int)((width*0.5)-_four_letter_solid_x_offset), powerFlowID); 
			}
			else if(isSelected && !isPowerFlowLive && !isDisabled)
			{
				// Left			
				// Draw a solid line to the left hand arc - simulating the line in the light blue color
				drawSelectedLine(g2d, 0, new Double(height*0.5).intValue(), new Double((width*0.5)-_four_letter_solid_x_offset).intValue(), true);
				
				// Draw the four letter arcs and letters - Note - the theory is that the connection to the power flow line will be explicit here
				// so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
				g2d.setColor(getSelectedColor());
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "OPEN", width, height);
				g2d.setColor(color);
				
				// Draw a solid line from the right hand arc - simulating the line in the light blue color
				drawSelectedLine(g2d, new Double((width*0.5)+_four_letter_solid_x_offset).intValue(), new Double(height*0.5).intValue(), new Double((width*0.5)-_four_letter_solid_x_offset).intValue() + 1, true);
			}
			else
			{
				// Left				
				g2d.setColor(getUnSelectedColor());
				// Colour is set explicitly here, because a disabled but selected element would
				// otherwise fall into this branch with whatever colour was set earlier.
				g2d.draw(new Line2D.Double(0, height*0.5, (width*0.5)-_four_letter_solid_x_offset, height*0.5));
				
				// Draw the four letter arcs and letters - Note - the theory is that the connection to the power flow line will be explicit here
				// so there is no need to actually draw a power flow line under the letters etc. However this only applies to the letters
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "OPEN", width, height);				
				
				// Right
				g2d.draw(new Line2D.Double((width*0.5)+_four_letter_solid_x_offset, height*0.5, width, height*0.5));
			}
			
			
			
			// The dashed outline is drawn over whichever branch ran above, so it must come after
			// the symbol and before the colour is restored.
			if(isFocused && !isDisabled)
			{			
				// Set the stroke
				setDashedStroke(g);
				
				g.setColor(Color.BLACK);
				
				// These two lines run above and below the left rung segment and stop at the left
				// vertical edge of the outline.
				g2d.draw(new Line2D.Double(0, (height*0.5)-_standard_dashed_y_offset, (width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)-_standard_dashed_y_offset));
				
				g2d.draw(new Line2D.Double(0, (height*0.5)+_standard_dashed_y_offset, (width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)+_standard_dashed_y_offset));
				
				
				g2d.draw(new Line2D.Double((width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)-_standard_dashed_y_offset, width, (height*0.5)-_standard_dashed_y_offset));
				
				g2d.draw(new Line2D.Double((width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)+_standard_dashed_y_offset, width, (height*0.5)+_standard_dashed_y_offset));
				
				
				
				// Vertical edges at each side of the letters join the rung outline to the taller
				// box that encloses the letters.
				g2d.draw(new Line2D.Double((width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)-_coil_dashed_up, (width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)-_standard_dashed_y_offset));
				
				g2d.draw(new Line2D.Double((width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)+_standard_dashed_y_offset, (width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)+_coil_dashed_down));
				
				g2d.draw(new Line2D.Double((width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)-_coil_dashed_up, (width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)-_standard_dashed_y_offset));
				
				g2d.draw(new Line2D.Double((width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)+_standard_dashed_y_offset, (width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)+_coil_dashed_down));
				
				
				// The top and bottom of the letter box span from the left edge to the right edge
				// of the outline.
				g2d.draw(new Line2D.Double((width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)-_coil_dashed_up, (width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)-_coil_dashed_up));
				
				g2d.draw(new Line2D.Double((width*0.5)-_four_letter_dashed_x_offset_left, (height*0.5)+_coil_dashed_down, (width*0.5)+_four_letter_dashed_x_offset_right, (height*0.5)+_coil_dashed_down));
				
				
				
				// These close the outline at the cell edges, x = 0 and x = width.
				g2d.draw(new Line2D.Double(0, (height*0.5)-_standard_dashed_y_offset, 0, (height*0.5)+_standard_dashed_y_offset));
				
				g2d.draw(new Line2D.Double(width, (height*0.5)-_standard_dashed_y_offset, width, (height*0.5)+_standard_dashed_y_offset));
				
				// Reset the graphics
				resetStroke(g2d);
			}
			
			// Reset the original color for the graphics
			g2d.setColor(originalColor);
		}
    
}
