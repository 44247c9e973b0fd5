package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Left-hand power rail: a horizontal stub from the right edge to the centre joined to a
 * full-height vertical rail at mid-width.
 */
public class LeftPowerLine extends GraphicsObject 
{
	/***************************************************************************
	 * Constructor For the left-hand power rail start
	 * connection object.
	 * @param connectionSize <code>short</code> defining
	 * the size of the connection element itself.
	 **************************************************************************/
	public LeftPowerLine(short connectionSize) 
	{
		//Sort out the size
		super(connectionSize);
		//Force the component size
		super.setSize(new Dimension(getConnectionWidth(), getHeight()));
	}
	
	/**
	 * Power flow only shows in phase 1; in any other phase with power flow the else branch draws
	 * the plain rail.
	 */
	public void paint(Graphics graphics, boolean objectSelected,
			boolean objectFocused, short connectionSize,
			boolean powerFlow, short phase, boolean showDisabled,
			Dimension size) 
	{
		//Set up the colour
		Color origColour = graphics.getColor();
		// Colour is saved before initialiseGraphics so it can be restored at the end whatever
		// branch runs.
		Graphics2D g = initialiseGraphics(graphics);
		//Get the component bounds
		int w = size.getSize().width;
		int h = size.getSize().height;
		//Work out the mid point
		int centreHeight = (int)Math.floor(h * 0.5);
		// Integer centre is used only by the power flow helpers; the plain drawing uses the double
		// wD so odd widths stay centred, e.g. w = 15 gives 7 here but 7.5 for wD.
		int centreWidth = (int)(w * 0.5);
		double hD = h*0.5;
		double wD = w*0.5;
		//First test for power flow (phase 1 means power is flowing)
		if(powerFlow && phase == 1)
		{
			//Draw according to the current scaling factor
			drawHorizontalPowerFlowLine(g, centreWidth, centreHeight, 
					centreWidth, phase);
			//W need to draw the vertical line
			drawVerticalPowerFlowLine(g, centreWidth, 0, h, phase);
		}
		else
		{
			//We can only really bother about selection if we are not
			//disabled and there is no power flow
			if(objectSelected && !powerFlow && !showDisabled)
			{
				//Set the colour
				if(objectFocused)
				{
					// Selection colours are set on the incoming graphics; the drawing goes through
					// g from initialiseGraphics.
					graphics.setColor(getFocusedAndSelectedColor());
				}
				else
				{
					graphics.setColor(getSelectedColor());
				}
				//Draw the selected line
				//Lowest object as this is the top left of the page
				//Has a 90 degree turn in it
				drawSelectedT90Degrees(g, w, h);
			}
			else
			{
				graphics.setColor(getUnSelectedColor());
				//Just Draw a line from the right to the centre
				g.draw(new Line2D.Double(w, centreHeight,
						wD, centreHeight));
				//Now draw the vertical portion
				g.draw(new Line2D.Double(wD, 0, wD, h));
			}
		}
		//Now see if the selection dashed line needs to be added
		if(objectFocused && !showDisabled)
		{
			//Set the dash line
			setDashedStroke(g);
			//Currently the dash should be black
			g.setColor(Color.BLACK);
			//Draw the selected box - Left `Vertical` line
			g.draw(new Line2D.Double(wD - 4, h, wD - 4, 0));
			//The right  upper `vertical` line
			g.draw(new Line2D.Double(wD + 4, 0, wD + 4, hD - 4));
			//Now the right lower `vertical` line
			g.draw(new Line2D.Double(wD + 4, hD + 4, wD + 4, h));
			//The lower right `horizontal` line
			g.draw(new Line2D.Double(wD + 4, hD + 4, w, hD + 4));
			//The top right `horizontal` line
			g.draw(new Line2D.Double(wD + 4, hD - 4, w, hD - 4));
			//The right `horizontal vertical` line
			g.draw(new Line2D.Double(w, hD - 4, w, hD + 4));
			//The top left `horizontal` line
			g.draw(new Line2D.Double(wD - 4, 0, wD + 4, 0));
			//The bottom left `horizontal line`
			g.draw(new Line2D.Double(wD - 4, h, wD + 4, h));
			// The dashed box is drawn with offsets of 4 either side of the rail and stub; the
			// stroke must be reset or later drawing stays dashed.
			resetStroke(g);
		}
		//Set the colour back
		g.setColor(origColour);
	}
}
