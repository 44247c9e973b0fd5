package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Normally open contact: two vertical bars about 20 scaled units apart with horizontal stubs out
 * to both edges.
 */
class LogicalAnd extends BinaryPainter 
{
	/***************************************************************************
	 * Constructor for a Logical AND element
	 * @param connectionSize
	 **************************************************************************/
	public LogicalAnd(short connectionSize) 
	{
		// Width comes from the binary element width; the superclass setSize is called after
		// construction so the size is fixed before first paint.
		super(connectionSize);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	public void paint(Graphics graphics, boolean objectSelected,
			boolean objectFocused, short connectionSize,
			boolean powerFlow, short phase, boolean showDisabled,
			Dimension size) 
	{
		// All bar offsets are multiplied by the current scale, e.g. scale 2 puts the left bar 20.8
		// px left of centre.
		double scaleFactor = GraphicsFactory.getInstance().getCurrentScaleValue();
		//Set up the colour
		Color origColour = graphics.getColor();
		Graphics2D g = initialiseGraphics(graphics);
		//Get the component bounds
		int w = size.getSize().width;
		int h = size.getSize().height;
		//Work out the mid point
		int centreHeight = (int)Math.floor(h * 0.5);
		// A double centre keeps the bars at sub-pixel positions under scaling.
		double centreWidth = (w * 0.5);
		//First check for power flow (phase 1 means power is flowing)
		if(powerFlow && phase == 1)
		{
			//Draw the power flow control depending if we have power flow or not
			graphics.setColor(getUnSelectedColor());
			// The left stub ends where the left bar stands at w/2 - 10.4*scale.
			drawHorizontalPowerFlowLine(g, 0, centreHeight, (int)(w*0.5 - 10.4*scaleFactor), phase);
			double d = (h*0.5 - 10.5*scaleFactor);
			g.draw(new Line2D.Double(w*0.5 - 10.4*scaleFactor, d,
					w*0.5 - 10.4*scaleFactor, h*0.5 + 10.5*scaleFactor));
			g.draw(new Line2D.Double(w*0.5 + 9.75*scaleFactor, h*0.5 - 10.5*scaleFactor,
					w*0.5 + 9.75*scaleFactor, h*0.5 + 10.5*scaleFactor));
			// The right stub starts at w/2 + 10.4*scale and runs w/2 - 10.0*scale long, reaching
			// close to the right edge.
			drawHorizontalPowerFlowLine(g, (int)(w*0.5+10.4*scaleFactor),  (int)(h*0.5), 
					(int)(w*0.5-10.0*scaleFactor), phase);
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
					graphics.setColor(getFocusedAndSelectedColor());
				}
				else
				{
					graphics.setColor(getSelectedColor());
				}
				//Draw the selected line
				drawSelectedLine(g, 0,
						new Double(h*0.5).intValue(),
						new Double(w*0.5 - 10.4*scaleFactor).intValue(), true);
				drawSelectedLine(g, new Double(w*0.5 + 10.5*scaleFactor).intValue(),
						new Double(h*0.5).intValue(),
						new Double(w*0.5-10.0*scaleFactor).intValue(), true);
				// Bars are always drawn in the plain selected colour, even when focused.
				graphics.setColor(getSelectedColor());
				g.draw(new Line2D.Double(w*0.5 - 10.4*scaleFactor, h*0.5 - 10.5*scaleFactor,
						w*0.5 - 10.4*scaleFactor, h*0.5 + 10.5*scaleFactor));
				g.draw(new Line2D.Double(w*0.5 + 9.75*scaleFactor, h*0.5 - 10.5*scaleFactor,
						w*0.5 + 9.75*scaleFactor, h*0.5 + 10.5*scaleFactor));
			}
			else
			{
				graphics.setColor(getUnSelectedColor());
				//Just Draw two vertical lines
				g.draw(new Line2D.Double(centreWidth - 10.4*scaleFactor, centreHeight - 10.5*scaleFactor,
						centreWidth - 10.4*scaleFactor, centreHeight + 10.5*scaleFactor));
				//Straight line to the left
				g.draw(new Line2D.Double(0, centreHeight,
						centreWidth - 10.4*scaleFactor, centreHeight));
				//Then the right vertical line
				g.draw(new Line2D.Double(centreWidth + 9.75*scaleFactor, centreHeight - 10.5*scaleFactor,
						centreWidth + 9.75*scaleFactor, centreHeight + 10.5*scaleFactor));
				//And the right horizontal line
				g.draw(new Line2D.Double(centreWidth + 9.75*scaleFactor, centreHeight,
						w, centreHeight));
			}
		}
		//Now get the super class to paint
		super.paint(g, objectSelected, objectFocused, 
				connectionSize, powerFlow, phase, 
				showDisabled, size);
		//Set the colour back
		g.setColor(origColour);
	}
}
