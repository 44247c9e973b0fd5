/*
 * Paints a vertical connection line through the horizontal centre, from top to bottom. It draws as
 * a power-flow line, a selected line or a plain line, and adds a dashed focus rectangle when the
 * object is focused and power flow is not running.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.geom.Line2D;

public class VerticalLine extends GraphicsObject
{
	public VerticalLine(short displayType)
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
		int w = size.getSize().width;
		int h = size.getSize().height;
		
		if(addControllerMode && cycleInfo == 1)
		{
			drawVerticalPowerFlowLine(g, (int)(w*0.5), 0, h, cycleInfo);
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
			
			// The centre is truncated, so w = 21 gives x = 10. The last argument is false, where
			// the T shapes pass true for their horizontal bar.
			drawSelectedLine(initialiseGraphics(g), new Double((w * 0.5)).intValue(), 0, h, false);
		}
		else
		{
			g.setColor(this.getUnSelectedColor());
			(initialiseGraphics(g)).draw(new Line2D.Double(w*0.5, 0, w*0.5, h));
		}
		//Put the selection square around the object everytime the object is focused
		
		if(focused && !powerflowRunning)
		{
			setDashedStroke(g);
			g.setColor(java.awt.Color.BLACK);
			// The rectangle is 2 * getFocusLineOffs wide and centred on the line; for w = 20 and
			// an offset of 3 it starts at x = 7 and is 6 wide.
			g.drawRect(new Double(w*0.5 -getFocusLineOffs()).intValue(), 0, this.getFocusLineOffs() * 2,h);
			resetStroke(g);
		}

		g.setColor(originalColor);
	}
}
