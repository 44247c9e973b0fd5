package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a T junction joining a line to the right onto a vertical line.
 */
public class TRight extends GraphicsObject {

	public TRight(short type) {
		super(type);
		super.setSize(new Dimension(getConnectionWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics graphics, boolean connected, boolean focused, short horientation, boolean powered, short connectionType, boolean forcable, Dimension scratch) {
		// Store current colour.
		Color currentColor = graphics.getColor();

		// Load the graphics 2D for use.
		Graphics2D g2d = initialiseGraphics(graphics);

		int iWidth = scratch.getSize().width;
		int iHeight = scratch.getSize().height;

		// Calculate the Y centre line.
		int iCentreY = (int) Math.floor(iHeight * 0.5);

		if (powered && connectionType == 1) {
			// Right hand line horizontal.
			drawHorizontalPowerFlowLine(g2d, (int) (iWidth * 0.5), (int) (iHeight * 0.5), (int) ((iWidth * 0.5)), connectionType);
			// Centre line vertical.
			drawVerticalPowerFlowLine(g2d, (int) ((iWidth * 0.5)), 0, (iHeight), connectionType);
		} else if (connected && !powered && !forcable) {
			if (focused) {
				graphics.setColor(getFocusedAndSelectedColor());
			} else {
				graphics.setColor(getSelectedColor());
			}

			// Same orientation rules as TLeft, but mirrored: orientations 5, 1 and 2 use the left
			// corner going down, and 8, 3 and 4 use the left corner going up.
			if (horientation == 5 || horientation == 1 || horientation == 2) {
				Color subSelectedColor = graphics.getColor();
				graphics.setColor(Color.black);
				// A black segment stops 3 pixels short of the centre so the highlighted corner
				// drawn next is not overlapped.
				g2d.draw(new Line2D.Double((iWidth * 0.5), 0, (iWidth * 0.5), (iHeight * 0.5) - 3));
				graphics.setColor(subSelectedColor);
				drawLeftCornerDown(g2d, iWidth, iHeight);

			} else if (horientation == 8 || horientation == 3 || horientation == 4) {

				Color subSelectedColor = graphics.getColor();
				graphics.setColor(Color.black);
				g2d.draw(new Line2D.Double((iWidth * 0.5), iHeight, (iWidth * 0.5), (iHeight * 0.5) + 3));
				graphics.setColor(subSelectedColor);
				drawLeftCornerUp(g2d, iWidth, iHeight);
			} else {
				// Any other orientation highlights the whole T.
				drawSelectedT90Degrees(g2d, iWidth, iHeight);
			}
		} else {
			// Set the appropriate colour.
			graphics.setColor(getUnSelectedColor());
			// Right line.
			g2d.draw(new Line2D.Double((iWidth * 0.5), iCentreY, iWidth, iCentreY));
			// Center line.
			g2d.draw(new Line2D.Double((iWidth * 0.5), 0, (iWidth * 0.5), iHeight));
		}
		// If we have focus then we need to draw the dashed focus outline.
		if (focused && !forcable) {
			// The outline is open on the left of the vertical only where the right rung leaves it,
			// and closed at the right, top and bottom ends.
			setDashedStroke(g2d);
			g2d.setColor(Color.BLACK);

			// Left line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), iHeight, (iWidth * 0.5) - getFocusLineOffs(), 0));

			// Upper line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + getFocusLineOffs(), 0, (iWidth * 0.5) + getFocusLineOffs(), (iHeight * 0.5) - getFocusLineOffs()));

			// Lower line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + getFocusLineOffs(), (iHeight * 0.5) + getFocusLineOffs(), (iWidth * 0.5) + getFocusLineOffs(), iHeight));

			// Right hand line below the centre.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + getFocusLineOffs(), (iHeight * 0.5) + getFocusLineOffs(), iWidth, (iHeight * 0.5) + getFocusLineOffs()));

			// Right hand line above the centre.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + getFocusLineOffs(), (iHeight * 0.5) - getFocusLineOffs(), iWidth, (iHeight * 0.5) - getFocusLineOffs()));

			// Right hand end line.
			g2d.draw(new Line2D.Double(iWidth, (iHeight * 0.5) - getFocusLineOffs(), iWidth, (iHeight * 0.5) + getFocusLineOffs()));

			// Top end line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), 0, (iWidth * 0.5) + getFocusLineOffs(), 0));

			// Bottom end line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - getFocusLineOffs(), iHeight, (iWidth * 0.5) + getFocusLineOffs(), iHeight));

			resetStroke(g2d);
		}
		// Restores the caller's colour so the next cell starts from it.
		g2d.setColor(currentColor);
	}
}
