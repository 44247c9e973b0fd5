package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a T junction joining a line from the left onto a vertical line.
 */
public class TLeft extends GraphicsObject {

	public TLeft(short type) {
		super(type);
		super.setSize(new Dimension(getConnectionWidth(), getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsObject#paint(java.awt.Graphics, boolean, boolean, short, boolean, short, boolean, java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics graphics, boolean connected, boolean focused, short horientation, boolean powered, short connectionType, boolean forcable, Dimension scratch) {
		// Store current colour.
		Color currentColor = graphics.getColor();

		Graphics2D g2d = initialiseGraphics(graphics);

		int iWidth = scratch.getSize().width;
		int iHeight = scratch.getSize().height;

		int iCentreY = (int) Math.floor(iHeight * 0.5);

		// The else-if after this one tests the same condition, so only this first branch ever runs
		// for a powered type 1 connection.
		if (powered && connectionType == 1) {
			// Left hand line horizontal.
			drawHorizontalPowerFlowLine(g2d, 0, (int) (iHeight * 0.5), (int) ((iWidth * 0.5)), connectionType);
			// Right hand line vertical.
			drawVerticalPowerFlowLine(g2d, (int) ((iWidth * 0.5)), 0, (iHeight), connectionType);
		} else if (powered && connectionType == 1) {
			// Left hand line horizontal.
			drawHorizontalPowerFlowLine(g2d, 0, (int) (iHeight * 0.5), (int) ((iWidth * 0.5)), connectionType);
			// Right hand line vertical.
			drawVerticalPowerFlowLine(g2d, (int) ((iWidth * 0.5)), 0, (iHeight), connectionType);
		} else if (connected && !powered && !forcable) {
			if (focused) {
				graphics.setColor(getFocusedAndSelectedColor());
			} else {
				graphics.setColor(getSelectedColor());
			}
			// Orientations 5, 1 and 2 draw the upper half of the vertical in black, stopping 3
			// pixels above the centre, and highlight only the corner going down; 8, 3 and 4 mirror
			// this on the lower half.
			if (horientation == 5 || horientation == 1 || horientation == 2) {
				// The selection colour is saved so it can be restored for the corner after the
				// black segment.
				Color subSelectedColor = graphics.getColor();
				graphics.setColor(Color.black);
				g2d.draw(new Line2D.Double((iWidth * 0.5), 0, (iWidth * 0.5), (iHeight * 0.5) - 3));
				graphics.setColor(subSelectedColor);
				drawRightCornerDown(g2d, iWidth, iHeight);
			} else if (horientation == 8 || horientation == 3 || horientation == 4) {
				Color subSelectedColor = graphics.getColor();
				graphics.setColor(Color.black);
				g2d.draw(new Line2D.Double((iWidth * 0.5), iHeight, (iWidth * 0.5), (iHeight * 0.5) + 3));
				graphics.setColor(subSelectedColor);
				drawRightCornerUP(g2d, iWidth, iHeight);
			} else {
				// Any other orientation highlights the whole T.
				drawSelectedT270Degrees(g2d, iWidth, iHeight);
			}
		} else {
			// The unpowered T is a left half-rung meeting a full-height vertical at the horizontal
			// centre.
			graphics.setColor(getUnSelectedColor());

			// Left hand line.
			g2d.draw(new Line2D.Double(0, iCentreY, (iWidth * 0.5), iCentreY));
			// Right hand line.
			g2d.draw(new Line2D.Double((iWidth * 0.5), 0, (iWidth * 0.5), iHeight));
		}

		// The dashed outline follows the T shape, lying getFocusLineOffs() to each side of both
		// strokes and closed at the left, top and bottom ends.
		if (focused && !forcable) {
			setDashedStroke(g2d);
			g2d.setColor(Color.BLACK);

			// Right line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + getFocusLineOffs(), iHeight, (iWidth * 0.5) + getFocusLineOffs(), 0));

			// Upper line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), 0, (iWidth * 0.5) - getFocusLineOffs(), (iHeight * 0.5) - getFocusLineOffs()));

			// Lower line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), (iHeight * 0.5) + getFocusLineOffs(), (iWidth * 0.5) - getFocusLineOffs(), iHeight));

			// Left hand line below the centre.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), (iHeight * 0.5) + getFocusLineOffs(), 0, (iHeight * 0.5) + getFocusLineOffs()));

			// Left hand line above the centre.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), (iHeight * 0.5) - getFocusLineOffs(), 0, (iHeight * 0.5) - getFocusLineOffs()));

			// Left hand end line.
			g2d.draw(new Line2D.Double(0, (iHeight * 0.5) - getFocusLineOffs(), 0, (iHeight * 0.5) + getFocusLineOffs()));

			// Top end line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), 0, (iWidth * 0.5) + getFocusLineOffs(), 0));

			// Bottom end line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), iHeight, (iWidth * 0.5) + getFocusLineOffs(), iHeight));
			resetStroke(g2d);
		}
		// Restores the caller's colour whichever branch was taken.
		g2d.setColor(currentColor);
	}
}
