package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Normally closed contact: like the AND contact but with a slash between the bars.
 */
class LogicalAndNot extends BinaryPainter 
{

	/**
	 * @param connectionSize
	 */
	public LogicalAndNot(short connectionSize) 
	{
		super(connectionSize);
		// Width is fixed to the binary element width so contacts line up in the rung.
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	public void paint(Graphics graphics, boolean objectSelected,
			boolean objectFocused, short connectionSize,
			boolean powerFlow, short phase, boolean showDisabled,
			Dimension size) 
	{
		// Every offset scales with the editor zoom, e.g. scale 1.5 puts the slash from w/2 - 9.75
		// to w/2 + 8.775.
		double scaleFactor = GraphicsFactory.getInstance().getCurrentScaleValue();
		//Set up the colour
		Color origColour = graphics.getColor();
		Graphics2D g = initialiseGraphics(graphics);
		//Get the component bounds
		int w = size.getSize().width;
		int h = size.getSize().height;
		//Work out the mid point
		int centreHeight = (int)Math.floor(h * 0.5);
		double centreWidth = (w * 0.5);
		//First check for power flow (phase 1 means power is flowing)
		if(powerFlow && phase == 1)
		{
			//Draw the power flow control depending if we have power flow or not
			graphics.setColor(getUnSelectedColor());
			drawHorizontalPowerFlowLine(g, 0, (int)(h*0.5), (int)(w*0.5 - 10.4*scaleFactor), phase);
			double d = (h*0.5 - 10.5*scaleFactor);
			g.draw(new Line2D.Double(w*0.5 - 10.4*scaleFactor, d,
					w*0.5 - 10.4*scaleFactor, h*0.5 + 10.5*scaleFactor));
			// The slash runs from lower left to upper right, between the two bars, spanning their
			// full 21*scale height.
			g.draw(new Line2D.Double(w*0.5 - 6.5*scaleFactor, h*0.5 + 10.5*scaleFactor, 
					w*0.5 + 5.85*scaleFactor, h*0.5 - 10.5*scaleFactor));
			g.draw(new Line2D.Double(w*0.5 + 9.75*scaleFactor, h*0.5 - 10.5*scaleFactor,
					w*0.5 + 9.75*scaleFactor, h*0.5 + 10.5*scaleFactor));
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
				// The right stub starts at w/2 + 10.5*scale, slightly right of the bar at w/2 +
				// 9.75*scale.
				drawSelectedLine(g, new Double(w*0.5 + 10.5*scaleFactor).intValue(),
						new Double(h*0.5).intValue(),
						new Double(w*0.5-10.0*scaleFactor).intValue(), true);
				// Slash and bars are drawn in the selected colour even when the focused colour was
				// set for the stubs.
				graphics.setColor(getSelectedColor());
				//Slash
				g.draw(new Line2D.Double(w*0.5 - 6.5*scaleFactor, 
						h*0.5 + 10.5*scaleFactor, 
						w*0.5 + 5.85*scaleFactor, 
						h*0.5 - 10.5*scaleFactor));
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
				//Slash
				g.draw(new Line2D.Double(centreWidth - 6.5*scaleFactor, 
						centreHeight + 10.5*scaleFactor, 
						centreWidth + 5.85*scaleFactor, 
						centreHeight - 10.5*scaleFactor));
				//Then the right vertical line
				g.draw(new Line2D.Double(centreWidth + 9.75*scaleFactor, centreHeight - 10.5*scaleFactor,
						centreWidth + 9.75*scaleFactor, centreHeight + 10.5*scaleFactor));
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
