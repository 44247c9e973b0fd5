package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * OFF coil: a coil outline holding the letters OFF, with lines out to both edges.
 */
public class OFFCoil extends BinaryPainter 
{
	/***************************************************************************
	 * Constructor for a binary element
	 * @param connectionSize
	 **************************************************************************/
	public OFFCoil(short connectionSize) 
	{
		super(connectionSize);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	/**
	 * Offsets are recomputed from the scale on every paint, so they are always in step with the
	 * current zoom.
	 */
	private double _standard_dashed_y_offset;
	private double _three_letter_dashed_x_offset_right;
	private double _three_letter_solid_x_offset;
	private double _three_letter_dashed_x_offset_left;
	private double _coil_dashed_up;
	private double _coil_dashed_down;

	public void paint(Graphics graphics, boolean objectSelected,
			boolean objectFocused, short connectionSize,
			boolean powerFlow, short phase, boolean showDisabled,
			Dimension size) 
	{
		double scaleFactor = GraphicsFactory.getInstance().getCurrentScaleValue();
		_standard_dashed_y_offset = 4 * scaleFactor;
		// The dashed box sits 1*scale outside the solid line ends on the right and 2*scale outside
		// on the left, e.g. 19 and 20 against 18.
		_three_letter_dashed_x_offset_right = 19 * scaleFactor;// x = 0.5w +- ...
		_three_letter_solid_x_offset = 18 * scaleFactor;//x = 0.5w +- ...
		_three_letter_dashed_x_offset_left = 20 * scaleFactor;// x = 0.5w - ...
		// The coil box reaches 14*scale above and 12*scale below the centre line.
		_coil_dashed_up = 14 * scaleFactor;// y = 0.5h -  ...
		_coil_dashed_down = 12 * scaleFactor;// y = 0.5h + ...


		//Set up the colour
		Color origColor = graphics.getColor();
		Color color;
		// The colour is chosen before initialiseGraphics and kept in color so it can be restored
		// after the letters.
		if(objectSelected && !showDisabled)
		{
			//Set the colour
			if(objectFocused)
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
		graphics.setColor(color);
		//Now set up the g2 drawing context
		Graphics2D g = initialiseGraphics(graphics);
		//Get the component bounds
		int w = size.getSize().width;
		int h = size.getSize().height;
		//First check for power flow (phase 1 means power is flowing)
		if(powerFlow && phase == 1)
		{
			// The left line stops at w/2 - 18*scale where the coil arcs begin.
			drawHorizontalPowerFlowLine(g, 0, (int)(h*0.5), (int)(w*0.5 - _three_letter_solid_x_offset), phase);
			//Then the three letters (ASCII codes)
			graphics.setColor(getUnSelectedColor());
			//The arcs
			LadderLogicGraphicsUtilities.drawThreeLetterArcs(g, w, h);
			//The letters
			LadderLogicGraphicsUtilities.drawThreeCentreLetters(g, "OFF", w, h);
			//Finally the bit of line after 
			graphics.setColor(color);
			// The right line starts at w/2 + 18*scale and is w/2 - 18*scale long, so it ends
			// exactly at w.
			drawHorizontalPowerFlowLine(g, (int)(w*0.5 + _three_letter_solid_x_offset), 
					(int)(h*0.5),  (int)(w*0.5 - _three_letter_solid_x_offset), phase);
		}
		else
		{
			//We can only really bother about selection if we are not
			//disabled and there is no power flow
			if(objectSelected && !powerFlow && !showDisabled)
			{
				// Only the lines take the focused colour; arcs and letters use the plain selected
				// colour.
				drawSelectedLine(g, 0, 
						new Double(h*0.5).intValue(), 
						new Double(w*0.5 - _three_letter_solid_x_offset).intValue(),
						true);
				//Then the three letters (ASCII codes)
				//The arcs
				g.setColor(getSelectedColor());
				LadderLogicGraphicsUtilities.drawThreeLetterArcs(g, w, h);
				//The letters
				LadderLogicGraphicsUtilities.drawThreeCentreLetters(g, "OFF", w, h);
				//Finally the bit of line after 
				g.setColor(color);
				// The right line is one pixel longer than the left, so the two segments do not
				// share a length.
				drawSelectedLine(g, new Double(w*0.5 + _three_letter_solid_x_offset).intValue(), 
						new Double(h*0.5).intValue(),  
						new Double(w*0.5 - _three_letter_solid_x_offset).intValue() + 1,//+1 so that this
						//can be focused on independently
						true);
			}
			else
			{
				//Just Draw a line from the left to the coil
				g.setColor(getUnSelectedColor());
				// The unselected line uses double coordinates, unlike the selected one, which
				// truncates to int.
				g.draw(new Line2D.Double(0, h*0.5, 
						w*0.5 - _three_letter_solid_x_offset,  h*0.5));
				//Then the three letters (ASCII codes)
				//The arcs
				LadderLogicGraphicsUtilities.drawThreeLetterArcs(g, w, h);
				//The letters
				LadderLogicGraphicsUtilities.drawThreeCentreLetters(g, "OFF", w, h);
				//Finally the bit of line after 
				g.draw(new Line2D.Double(w*0.5 + _three_letter_solid_x_offset,  h*0.5,
						w, h*0.5));
			}
		}
		//Now see if the selection dashed line needs to be added
		if(objectFocused && !showDisabled)
		{
			//Set the dash line
			setDashedStroke(graphics);
			//Currently the dash should be black
			graphics.setColor(Color.BLACK);
			//Top left line
			g.draw(new Line2D.Double(0, h*0.5 - _standard_dashed_y_offset, 
					w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 - _standard_dashed_y_offset));
			//Left bottom line
			g.draw(new Line2D.Double(0, h*0.5 + _standard_dashed_y_offset, 
					w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 + _standard_dashed_y_offset));
			//Top right line
			g.draw(new Line2D.Double(w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 - _standard_dashed_y_offset, 
					w, h*0.5 - _standard_dashed_y_offset));
			//Bottom right
			g.draw(new Line2D.Double(w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 + _standard_dashed_y_offset, 
					w, h*0.5 + _standard_dashed_y_offset));
			//Now the upper right coil vertical line
			g.draw(new Line2D.Double(w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 - _coil_dashed_up, 
					w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 - _standard_dashed_y_offset));
			// The right vertical dashed edge has a gap between -4*scale and +4*scale where the
			// connecting dashed lines meet it.
			g.draw(new Line2D.Double(w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 + _standard_dashed_y_offset, 
					w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 + _coil_dashed_down));
			//The upper left coil vertical line
			g.draw(new Line2D.Double(w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 - _coil_dashed_up, 
					w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 - _standard_dashed_y_offset));
			//Now the lower left coil vertical line
			g.draw(new Line2D.Double(w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 + _standard_dashed_y_offset, 
					w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 + _coil_dashed_down));
			//And then the top left-right line for the coil
			g.draw(new Line2D.Double(w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 - _coil_dashed_up, 
					w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 - _coil_dashed_up));
			//And finally the bottom coil horizontal
			g.draw(new Line2D.Double(w*0.5 - _three_letter_dashed_x_offset_left, h*0.5 + _coil_dashed_down, 
					w*0.5 + _three_letter_dashed_x_offset_right, h*0.5 + _coil_dashed_down));
			//The left side of the dashed box
			g.draw(new Line2D.Double(0, h*0.5 - _standard_dashed_y_offset,
					0, h*0.5 + _standard_dashed_y_offset));
			//The right side of the dashed box
			g.draw(new Line2D.Double(w, h*0.5 - _standard_dashed_y_offset,
					w, h*0.5 + _standard_dashed_y_offset));
			//Clear the dash stroke back
			resetStroke(g);
		}
		//Set the colour back
		g.setColor(origColor);
	}

}
