/*
 * Draws a SET coil: a wire from the left, the one-letter arc frame around a centred "S", and a
 * wire to the right, in power flow, selected or plain style. It then passes the same arguments to
 * the base painter and restores the caller's colour.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a representation of a SET coil in a ladder logic connection.
 */
class Set extends BinaryPainter {

	/**
	 * Half-width of the label gap, recomputed as 11 times the current scale on every paint. At
	 * scale 1.0 and width 60, the wires end at 19 and resume at 41.
	 */
	double _ONE_LETTER_SOLID_X_OFFSET;

	public Set(short type) {
		super(type);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics graphics, boolean connected, boolean focused, short horientation, boolean powered, short connectionType, boolean forcable, Dimension scratch) {

		// Store current colour.
		Color currentColor = graphics.getColor();

		Graphics2D g2d = initialiseGraphics(graphics);

		_ONE_LETTER_SOLID_X_OFFSET = (11 * GraphicsFactory.getInstance().getCurrentScaleValue());

		int iWidth = scratch.getSize().width;
		int iHeight = scratch.getSize().height;

		// Only the plain branch uses this. The other branches truncate iHeight * 0.5 directly,
		// which gives the same value for non-negative heights.
		int iCentreY = (int) Math.floor(iHeight * 0.5);

		// Unlike the selected branch, the flow lines, arcs and letter here are all drawn after
		// setting the unselected colour.
		if (powered && connectionType == 1) {
			graphics.setColor(getUnSelectedColor());
			drawHorizontalPowerFlowLine(g2d, 0, (int) (iHeight * 0.5), (int) ((iWidth * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), connectionType);
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "S", iWidth, iHeight);
			drawHorizontalPowerFlowLine(g2d, (int) ((iWidth * 0.5) + _ONE_LETTER_SOLID_X_OFFSET), (int) (iHeight * 0.5), (int) ((iWidth * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), connectionType);
		} else if (connected && !powered && !forcable) {
			// Wires take the focused colour when focused, but the arcs and letter always use the
			// plain selected colour, so the wire colour is set again after the label.
			Color color = getSelectedColor();
			if (focused) {
				color = getFocusedAndSelectedColor();
			}
			// Set colour to appropriate state.
			g2d.setColor(color);

			drawSelectedLine(g2d, 0, (new Double((iHeight * 0.5))).intValue(), (new Double((iWidth * 0.5) - _ONE_LETTER_SOLID_X_OFFSET)).intValue(), true);
			g2d.setColor(getSelectedColor());
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "S", iWidth, iHeight);
			// Set colour to appropriate state.
			g2d.setColor(color);
			drawSelectedLine(g2d, (new Double((iWidth * 0.5) + _ONE_LETTER_SOLID_X_OFFSET)).intValue(), (new Double((iHeight * 0.5))).intValue(),
					(new Double((iWidth * 0.5) - _ONE_LETTER_SOLID_X_OFFSET)).intValue() + 1, true);
		} else {
			graphics.setColor(getUnSelectedColor());

			// Left line.
			g2d.draw(new Line2D.Double(0, iCentreY, (iWidth * 0.5) - _ONE_LETTER_SOLID_X_OFFSET, iCentreY));
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawCentreLetter(g2d, "S", iWidth, iHeight);
			// Right line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _ONE_LETTER_SOLID_X_OFFSET, iCentreY, iWidth, iCentreY));
		}
		// The base class paints after this element's own drawing, so anything it draws lies on
		// top.
		super.paint(g2d, connected, focused, horientation, powered, connectionType, forcable, scratch);
		g2d.setColor(currentColor);
	}
}
