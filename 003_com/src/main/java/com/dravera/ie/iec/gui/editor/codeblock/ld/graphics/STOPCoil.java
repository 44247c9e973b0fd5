/*
 * Draws a STOP coil rung element: a wire from the left, the four-letter arc frame with "STOP"
 * centred in it, and a wire to the right, all sized from the scratch dimension. Each paint call
 * first rescales its offset fields from the factory's current scale. It then picks one of three
 * wire styles (power flow, selected or plain). When focused and not forcable, it overlays a dashed
 * black outline, then restores the caller's colour.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Paints a representation of a STOP coil in a ladder logic connection.
 */
public class STOPCoil extends BinaryPainter {

	/**
	 * Pixel offsets rewritten from the current scale at the start of every paint call, so they are
	 * only meaningful inside paint and follow scale changes on the next repaint.
	 */
	private double _standard_dashed_y_offset;
	private double _four_letter_dashed_x_offset_left;
	private double _four_letter_solid_x_offset;

	private double _four_letter_dashed_x_offset_right;
	private double _coil_dashed_up;
	private double _coil_dashed_down;

	public STOPCoil(short type) {
		super(type);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.BinaryPainter#paint(java.awt.Graphics, boolean, boolean, short, boolean, short, boolean, java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics graphics, boolean connected, boolean focused, short horientation, boolean powered, short connectionType,
			boolean forcable, Dimension scratch) {
		// At scale 1.0 and a width of 100, the solid wires stop at 50 - 24 = 26 and resume at 50 +
		// 24 = 74, leaving the label gap. The dashed frame sits 2 pixels further out on the left
		// (x = 24) and 1 on the right (x = 75).
		double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
		_standard_dashed_y_offset = (4 * scale);
		_four_letter_dashed_x_offset_left = (26 * scale);
		_four_letter_solid_x_offset = (24 * scale);
		_four_letter_dashed_x_offset_right = (25 * scale);

		_coil_dashed_up = (14 * scale);
		_coil_dashed_down = (12 * scale);

		// Store current colour.
		Color currentColor = graphics.getColor();
		Color paintColor = null;

		// Only a connected, non-forcable element gets selection colours, with focus choosing the
		// stronger one; everything else uses the unselected colour.
		if (connected && !forcable) {
			if (focused) {
				paintColor = getFocusedAndSelectedColor();
			} else {
				paintColor = getSelectedColor();
			}
		} else {
			paintColor = getUnSelectedColor();
		}
		graphics.setColor(paintColor);

		Graphics2D g2d = initialiseGraphics(graphics);

		int iWidth = scratch.getSize().width;
		int iHeight = scratch.getSize().height;

		// Power flow takes precedence over selection and focus. A powered element with a
		// connection type other than 1 falls through to the plain branch.
		if (powered && connectionType == 1) {
			drawHorizontalPowerFlowLine(g2d, 0, (int) (iHeight * 0.5), (int) ((iWidth * 0.5) - _four_letter_solid_x_offset), connectionType);
			// The arcs and letters use the unselected colour so only the wires show flow;
			// paintColor is set again before the right wire.
			graphics.setColor(getUnSelectedColor());
			LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "STOP", iWidth, iHeight);
			graphics.setColor(paintColor);
			drawHorizontalPowerFlowLine(g2d, (int) ((iWidth * 0.5) + _four_letter_solid_x_offset), (int) (iHeight * 0.5), (int) ((iWidth * 0.5) - _four_letter_solid_x_offset),
					connectionType);

		} else if (connected && !powered && !forcable) {
			drawSelectedLine(g2d, 0, (new Double((iHeight * 0.5))).intValue(), (new Double((iWidth * 0.5) - _four_letter_solid_x_offset)).intValue(), true);
			g2d.setColor(getSelectedColor());
			LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "STOP", iWidth, iHeight);
			g2d.setColor(paintColor);
			// The right selected line gets one more pixel in its third argument than the left one:
			// 27 instead of 26 in the example above.
			drawSelectedLine(g2d, (new Double((iWidth * 0.5) + _four_letter_solid_x_offset)).intValue(), (new Double((iHeight * 0.5))).intValue(),
					(new Double((iWidth * 0.5) - _four_letter_solid_x_offset)).intValue() + 1, true);
		} else {
			// Reached when not connected, when forcable, or when powered with a connection type
			// other than 1.
			g2d.setColor(getUnSelectedColor());
			// Left line.
			g2d.draw(new Line2D.Double(0, iHeight * 0.5, (iWidth * 0.5) - _four_letter_solid_x_offset, iHeight * 0.5));
			LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, iWidth, iHeight);
			LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "STOP", iWidth, iHeight);
			// Right line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _four_letter_solid_x_offset, iHeight * 0.5, iWidth, iHeight * 0.5));
		}

		// The outline is a dashed box around the label, from x 24 to 75 and from 14 above the
		// centre to 12 below it at scale 1.0. It joins rails 4 pixels above and below each wire,
		// closed by end caps at x = 0 and x = iWidth.
		if (focused && !forcable) {
			setDashedStroke(graphics);
			graphics.setColor(Color.BLACK);

			// first line upper left hand.
			g2d.draw(new Line2D.Double(0, (iHeight * 0.5) - _standard_dashed_y_offset, (iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) - _standard_dashed_y_offset));

			// second line lower left hand.
			g2d.draw(new Line2D.Double(0, (iHeight * 0.5) + _standard_dashed_y_offset, (iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) + _standard_dashed_y_offset));

			// third line upper right hand.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) - _standard_dashed_y_offset, iWidth, (iHeight * 0.5) - _standard_dashed_y_offset));

			// fourth line lower right hand.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) + _standard_dashed_y_offset, iWidth, (iHeight * 0.5) + _standard_dashed_y_offset));

			// fifth line right handed upright.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) - _coil_dashed_up, (iWidth * 0.5) + _four_letter_dashed_x_offset_right,
					(iHeight * 0.5) - _standard_dashed_y_offset));

			// sixth line right handed downdraft.
			g2d.draw(new Line2D.Double((iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) + _standard_dashed_y_offset, (iWidth * 0.5) + _four_letter_dashed_x_offset_right,
					(iHeight * 0.5) + _coil_dashed_down));

			// seventh line left handed upright.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) - _coil_dashed_up, (iWidth * 0.5) - _four_letter_dashed_x_offset_left,
					(iHeight * 0.5) - _standard_dashed_y_offset));

			// eighth line left handed downdraft.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) + _standard_dashed_y_offset, (iWidth * 0.5) - _four_letter_dashed_x_offset_left,
					(iHeight * 0.5) + _coil_dashed_down));

			// Upper connection line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) - _coil_dashed_up, (iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) - _coil_dashed_up));

			// Lower connection line.
			g2d.draw(new Line2D.Double((iWidth * 0.5) - _four_letter_dashed_x_offset_left, (iHeight * 0.5) + _coil_dashed_down, (iWidth * 0.5) + _four_letter_dashed_x_offset_right, (iHeight * 0.5) + _coil_dashed_down));

			// Left connection dashed line.
			g2d.draw(new Line2D.Double(0, (iHeight * 0.5) - _standard_dashed_y_offset, 0, (iHeight * 0.5) + _standard_dashed_y_offset));

			// Right connection dashed line.
			g2d.draw(new Line2D.Double(iWidth, (iHeight * 0.5) - _standard_dashed_y_offset, iWidth, (iHeight * 0.5) + _standard_dashed_y_offset));
			// Resets the dashed stroke so it does not carry over into later drawing with this
			// graphics object.
			resetStroke(g2d);
		}
		// Restores the colour read on entry so the caller's graphics state is left as it was.
		g2d.setColor(currentColor);
	}
}
