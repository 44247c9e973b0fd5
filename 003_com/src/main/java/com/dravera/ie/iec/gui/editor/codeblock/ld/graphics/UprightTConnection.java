/*
 * Draws a T-shaped ladder connection: a horizontal bar across the full width at mid-height, with a
 * branch from the centre down to the bottom edge. The constructor fixes its size, and paint picks
 * one of three modes: power flow lines, a type-dependent selected look, or plain lines. It then
 * adds a dashed focus outline and restores the colour it found.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class UprightTConnection extends GraphicsObject
{
	public UprightTConnection(short displayType)
	{
		super(displayType);
		// The width comes from getConnectionWidth, but paint draws to the Dimension it is passed,
		// not to this stored size.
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
		// midY is floored, so h = 25 gives 12, while other branches use h * 0.5 = 12.5.
		int midY = (int)(Math.floor(h * 0.5));
				
		// This is tested before selection, so add-controller mode with cycleInfo 1 overrides the
		// selected look.
		if(addControllerMode && cycleInfo == 1)
		{
			drawHorizontalPowerFlowLine(g2D, 0, (int)(h*0.5), w, cycleInfo);
			drawVerticalPowerFlowLine(g2D, (int)(w*0.5), (int)(h*0.5), (int)(h*0.5), cycleInfo);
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
					
			// After the corner helper, the right half of the bar is drawn in black, stopping 3
			// pixels short of the centre; types 6 and 1 mirror this on the left.
			if (type == 7 || type == 2) 
			{
				drawRightCornerDown(g2D, w, h);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double((double)w, h * 0.5, w * 0.5 + 3, h * 0.5));
			}
			else if (type == 6 || type == 1) 
			{
				drawLeftCornerDown(g2D, w, h);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double(0, h * 0.5, w * 0.5 - 3, h * 0.5));
			}
			else if (type == 8 || type == 3) 
			{
				// The bar is highlighted and the branch is drawn in black from the bottom to 3
				// pixels below centre.
				drawSelectedLine(g2D, 0, h/2, w, true);
				g2D.setColor(Color.black);
				g2D.draw(new Line2D.Double(w * 0.5, h, w * 0.5, h * 0.5 + 3));
			}
			else if (type == 4) 
			{
				drawSelectedLine(g2D, 0, h/2, w, true);
				g2D.setColor(Color.BLACK);
				g2D.draw(new Line2D.Double(w * 0.5, h * 0.5, w * 0.5, h));
			}
			else 
			{
				drawSelectedT0Degrees(g2D, w, h);
			}
		}
		else
		{
			g.setColor(this.getUnSelectedColor());
			g2D.draw(new Line2D.Double(0, midY, w, midY));
			g2D.draw(new Line2D.Double(w*0.5, midY, w*0.5, h));
		}
		//Put the selection square around the object everytime the object is focused
		if(focused && !powerflowRunning)
		{
			// Each outline line sits getFocusLineOffs away from the T; resetStroke keeps the
			// dashed stroke from carrying into later drawing.
			setDashedStroke(g2D);
			g2D.setColor(java.awt.Color.BLACK);
			g2D.draw(new Line2D.Double(0, h * 0.5 - getFocusLineOffs(), w, h * 0.5 - getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 + getFocusLineOffs(), h*0.5 + getFocusLineOffs(), w, h*0.5 + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(0, h*0.5 + getFocusLineOffs(), w*0.5 - getFocusLineOffs(), h*0.5  + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 - getFocusLineOffs(), h*0.5  + getFocusLineOffs(), w*0.5 - getFocusLineOffs(), h));
			g2D.draw(new Line2D.Double(w*0.5 + getFocusLineOffs(), h*0.5  + getFocusLineOffs(), w*0.5 + getFocusLineOffs(), h));
			g2D.draw(new Line2D.Double(0, h * 0.5  - getFocusLineOffs(), 0, h * 0.5 + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w, h * 0.5  - getFocusLineOffs(), w, h * 0.5 + getFocusLineOffs()));
			g2D.draw(new Line2D.Double(w*0.5 - getFocusLineOffs(), h, w*0.5 + getFocusLineOffs(), h));
			
			resetStroke(g2D);
		}

		g2D.setColor(originalColor);
	}
}
