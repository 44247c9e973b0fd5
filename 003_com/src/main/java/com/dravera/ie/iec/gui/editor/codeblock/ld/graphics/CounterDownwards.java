/*
 * Draws the ladder-diagram element labelled "CD" at the current zoom, as a rung line broken around
 * a two-letter symbol of arcs and centred text. paint recomputes one scaled gap offset, chooses a
 * colour from the connection and flow flags, and draws either animated power-flow segments,
 * selected lines, or plain lines. It then hands the same arguments to BinaryPainter's paint and
 * finally restores the caller's colour.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Implements the COUNTER DOWNWARDS function fbd of the Ladder Diagram language
 *
 */
class CounterDownwards extends BinaryPainter {

	/**
	 * used to determine where the solid line should start from
	 */
	private double two_letter_solid_x_offset;

	/**
	 * Sized from BinaryPainter's getBinaryWidth and getHeight; the orientation is only forwarded.
	 */
	public CounterDownwards(final short plcOriantation) {
		super(plcOriantation);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics graphics, final boolean bStartIsConnected, final boolean bEndIsConnected,
			final short orientationState, final boolean bPowerFlowActive, final short powerFlowDirection,
			final boolean bPowerFlow, final Dimension dimensions) {
		//setup variables
		final double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
		// At scale 1.0 the gap is 13 either side of centre, so with width 100 the left line ends
		// at x 37 and the right starts at 63.
		two_letter_solid_x_offset = 13.0 * scale;
		final Color previousColor = graphics.getColor();
		Color drawingColor = getSelectedColor();
		// Unselected when the start is unconnected or either flow flag is set; otherwise
		// focused-and-selected if the end is connected, else selected. Unlike the CALC and JMPC
		// elements, an active flow also forces the unselected colour.
		if ((!bStartIsConnected) || (bPowerFlowActive) || (bPowerFlow)) {
			drawingColor = getUnSelectedColor();
		} else {
			if (bEndIsConnected) {
				drawingColor = getFocusedAndSelectedColor();
			}
		}
		graphics.setColor(drawingColor);
		Graphics2D g2d = initialiseGraphics(graphics);
		final int width = dimensions.getSize().width;
		final int height = dimensions.getSize().height;
		final int mid_y = (int) Math.floor(height * 0.5);
		final double mid_x = (width * 0.5);
		if ((bPowerFlowActive) && (powerFlowDirection == 1)) {
			drawHorizontalPowerFlowLine(g2d, 0, (int) (height * 0.5),
					(int) ((width * 0.5) - two_letter_solid_x_offset), powerFlowDirection);
			graphics.setColor(getUnSelectedColor());
			LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2d, width, height);
			LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2d, "CD", width, height);
			graphics.setColor(drawingColor);
			drawHorizontalPowerFlowLine(g2d, (int) ((width * 0.5) + two_letter_solid_x_offset),
					(int) (height * 0.5), (int) ((width * 0.5) - two_letter_solid_x_offset), powerFlowDirection);
		} else {
			if ((bStartIsConnected) && (!bPowerFlowActive) && (!bPowerFlow)) {
				drawSelectedLine(g2d, 0, new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - two_letter_solid_x_offset).intValue(), true);
				g2d.setColor(getSelectedColor());
				LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2d, "CD", width, height);
				g2d.setColor(drawingColor);
				drawSelectedLine(g2d, new Double((width * 0.5) + two_letter_solid_x_offset).intValue(),
						new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - two_letter_solid_x_offset).intValue() + 1, true);
			} else {
				// No colour is set here: this branch runs exactly when the start is unconnected or
				// a flow flag is set, which is the same condition that made drawingColor
				// unselected.
				g2d.draw(new Line2D.Double(0, mid_y, (mid_x) - two_letter_solid_x_offset, mid_y));
				LadderLogicGraphicsUtilities.drawTwoLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawTwoCentreLetters(g2d, "CD", width, height);
				g2d.draw(new Line2D.Double((mid_x) + two_letter_solid_x_offset, mid_y, (width), mid_y));
			}
		}
		// Called after the symbol, so anything BinaryPainter.paint draws lands on top of it.
		super.paint(g2d, bStartIsConnected, bEndIsConnected, orientationState, bPowerFlowActive, powerFlowDirection,
				bPowerFlow, dimensions);
		g2d.setColor(previousColor);
	}
}
