/*
 * Paints an upside-down T connection: a full-width bar at mid-height and a stem from the centre up
 * to the top edge. paint makes the same three-way choice as the upright T: power-flow lines, a
 * selected drawing that depends on type, or the plain shape in the unselected color. It then adds
 * a dashed outline when the object is focused and power flow is not running.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class UpsideDownTConnection extends GraphicsObject
{
	public UpsideDownTConnection(short displayType)
	{
		super(displayType);
		super.setSize(new Dimension(getConnectionWidth(), getHeight()));
	}
	
	/*
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsObject#paint(java.awt.Graphics, boolean, boolean, short, boolean, short, boolean, java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics g, boolean selected, boolean focused, short type, boolean addControllerMode, short cycleInfo, boolean powerflowRunning, Dimension size)
	{
		Color originalColor = g.getColor();
		Graphics2D g2D = initialiseGraphics(g);
		int w = size.getSize().width;
		int h = size.getSize().height;
		int midY = (int)(h * 0.5);
				
		if(addControllerMode && cycleInfo == 1)
		{
			drawHorizontalPowerFlowLine(g2D, 0, (int)(h*0.5), w, cycleInfo);
			// The stem's power-flow line starts at the top edge, where the upright T starts it at
			// mid-height.
			drawVerticalPowerFlowLine(g2D, (int)(w*0.5), 0, (int)(h*0.5), cycleInfo);
		}
		else if(selected && !addControllerMode && !powerflowRunning)
		{
			if(focused)
			{
				g.setColor(this.getFocusedAndSelectedColor());
			}
			else
			{	
				g.setColor(this.getSelectedColor());
			}
					
			// Types 5, 1 and 2 highlight the whole bar and draw the stem in black from the top
			// down to 3 pixels above the bar; with h = 30 the stem ends at y = 12.
			if (type == 5 || type == 1 || type == 2) 
			{
						
				drawSelectedLine(g2D, 0, h/2, w, true);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double(w * 0.5, 0, w * 0.5, h * 0.5 - 3));
			}
					
			else if (type == 6 || type == 3) 
			{
				drawLeftCornerUp(g2D, w, h);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double(0, h * 0.5, w * 0.5 - 3, h * 0.5));
			}
			else if(type == 7 || type == 4)
			{
				drawRightCornerUP(g2D, w, h);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double((double)w, h * 0.5, w * 0.5 + 3, h * 0.5));
			}
					
			else 
			{
				drawSelectedT180Degrees(g2D, w, h);
			}
		}
		else
		{
			g.setColor(this.getUnSelectedColor());
			g2D.draw(new Line2D.Double(0, midY, w, midY));
			g2D.draw(new Line2D.Double(w*0.5, midY, w*0.5, 0));
		}
		//Put the selection square around the object everytime the object is focused
		if(focused && !powerflowRunning)
		{
			setDashedStroke(g2D);
			g2D.setColor(java.awt.Color.BLACK);
			// The outline mirrors the upright T. The full-width line sits below the bar, the side
			// lines and stem edges sit above it and run up to the top, and the stem's cap is at y
			// = 0.
			g2D.draw(new Line2D.Double(0, h * 0.5  + getFocusLineOffs(), w, h * 0.5  + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 + getFocusLineOffs(), h*0.5 - getFocusLineOffs(), w, h*0.5 - getFocusLineOffs()));
			g2D.draw(new Line2D.Double(0, h*0.5 - getFocusLineOffs(), w*0.5 - getFocusLineOffs(), h*0.5  - getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 - getFocusLineOffs(), h*0.5  - getFocusLineOffs(), w*0.5 - getFocusLineOffs(), 0));
			g2D.draw(new Line2D.Double(w*0.5 + getFocusLineOffs(), h*0.5  - getFocusLineOffs(), w*0.5 + getFocusLineOffs(), 0));
			g2D.draw(new Line2D.Double(0, h * 0.5  - getFocusLineOffs(), 0, h * 0.5 + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w, h * 0.5  - getFocusLineOffs(), w, h * 0.5 + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 - getFocusLineOffs(), 0, w*0.5 + getFocusLineOffs(), 0));
			
			resetStroke(g2D);
		}

		// Restores the caller's color so later painting with this Graphics keeps its original
		// color.
		g2D.setColor(originalColor);
	}
}
