/*
 * Paints the ladder-diagram element labelled "JMPC": a wire from the left edge broken by a centred
 * four-letter symbol and carried on to the right edge. Apart from the label, its drawing steps
 * match ConditionalCall. The offsets are scaled, a colour is chosen from the connection flags, and
 * the wire is drawn as power flow, selected or plain. When the end is connected a dashed selection
 * outline is added, and the incoming colour is restored at the end.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Implements the CONDITIONAL JUMP FUNCTION fbd of the Ladder Diagram language
 * 
 */
class ConditionalJump extends BinaryPainter {

	/**
	 * used to determine the height of the dashed rectangle used to indicate selection
	 */
	private double _standard_dashed_y_offset;

	/**
	 * used to determine the left hand offset of the dashed rectangle used to indicate selection
	 */
	private double _four_letter_dashed_x_offset_left;

	/**
	 * used to determine where the solid line should start from
	 */
	private double _four_letter_solid_x_offset;

	/**
	 * used to determine the right hand offset of the dashed rectangle used to indicate selection
	 */
	private double _four_letter_dashed_x_offset_right;

	/**
	 * used to determine the top of the dashed rectangle under the coil that is used to indicate selection
	 */
	private double _coil_dashed_up;

	/**
	 * used to determine the bottom of the dashed rectangle under the coil that is used to indicate selection
	 */
	private double _coil_dashed_down;

	/**
	 * Sizes the component from the binary width and height getters; the offset fields are only
	 * given values inside paint, so they are zero before the first paint.
	 */
	public ConditionalJump(final short plcOriantation) {
		super(plcOriantation);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));

	}

	@Override
	public void paint(Graphics graphics, final boolean bStartIsConnected, final boolean bEndIsConnected,
			final short orientationState, final boolean bPowerFlowActive, final short powerFlowDirection,
			final boolean bPowerFlow, final Dimension dimensions) {
		// setup variables
		final double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
		// At scale 1.5 these come to 6, 39, 36, 37.5, 21 and 18 pixels; recomputing them here
		// keeps the drawing in step with zoom changes between paints.
		_standard_dashed_y_offset = (4.0 * scale);
		_four_letter_dashed_x_offset_left = (26.0 * scale);
		_four_letter_solid_x_offset = 24.0 * scale;
		_four_letter_dashed_x_offset_right = (25.0 * scale);
		_coil_dashed_up = (14.0 * scale);
		_coil_dashed_down = (12.0 * scale);
		// Kept so that the last step can hand the graphics object back with its original colour.
		final Color previousColor = graphics.getColor();
		Color drawingColor = getUnSelectedColor();
		// The selected colours need a connected start and no power flow; the end flag then decides
		// between focused-and-selected (connected) and selected (open).
		if ((bStartIsConnected) && (!bPowerFlow)){
			if (bEndIsConnected) {
				drawingColor = getFocusedAndSelectedColor();
			} else {
				drawingColor = getSelectedColor();
			}
		}
		graphics.setColor(drawingColor);
		Graphics2D g2d = initialiseGraphics(graphics);
		final int width = dimensions.getSize().width;
		final int height = dimensions.getSize().height;
		// mid_y is floored, so an odd height such as 41 gives 20; the other branches cast height *
		// 0.5 to int, which gives the same 20 for positive heights.
		final int mid_y = (int) Math.floor(height * 0.5);
		// Animated flow is drawn only for direction 1; any other direction with active flow ends
		// in the plain branch, because the selected branch needs no active flow.
		if ((bPowerFlowActive) && (powerFlowDirection == 1)) {
			drawHorizontalPowerFlowLine(g2d, 0, (int) (height * 0.5),
					(int) ((width * 0.5) - _four_letter_solid_x_offset), powerFlowDirection);
			graphics.setColor(getUnSelectedColor());
			LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
			LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "JMPC", width, height);
			graphics.setColor(drawingColor);
			drawHorizontalPowerFlowLine(g2d, (int) ((width * 0.5) + _four_letter_solid_x_offset),
					(int) (height * 0.5), (int) ((width * 0.5) - _four_letter_solid_x_offset), powerFlowDirection);
		} else {
			if ((bStartIsConnected) && (!bPowerFlowActive) && (!bPowerFlow)) {
				drawSelectedLine(g2d, 0, new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - _four_letter_solid_x_offset).intValue(), true);
				// The symbol is drawn in the plain selected colour, and drawingColor, which may be
				// focused-and-selected, is put back before the right-hand segment.
				g2d.setColor(getSelectedColor());
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "JMPC", width, height);
				g2d.setColor(drawingColor);
				drawSelectedLine(g2d, new Double((width * 0.5) + _four_letter_solid_x_offset).intValue(),
						new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - _four_letter_solid_x_offset).intValue() + 1, true);
			} else {
				// In this branch the whole element uses the unselected colour, whatever
				// drawingColor was chosen above.
				g2d.setColor(getUnSelectedColor());
				g2d.draw(new Line2D.Double(0, mid_y, (width * 0.5) - _four_letter_solid_x_offset, mid_y));
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "JMPC", width, height);
				g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_solid_x_offset, mid_y, (width), mid_y));
			}
		}
		if ((bEndIsConnected) && (bPowerFlow == false)) {
			setDashedStroke(graphics);
			graphics.setColor(Color.BLACK);
			// For a 100 x 60 area at scale 1.5, these brackets lie at y 24 and y 36, from x 0 to
			// 11 on the left and from x 87.5 to 100 on the right.
			g2d.draw(new Line2D.Double(0, (height * 0.5) - _standard_dashed_y_offset, (width * 0.5)
					- _four_letter_dashed_x_offset_left, (height * 0.5) - _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double(0, (height * 0.5) + _standard_dashed_y_offset, (width * 0.5)
					- _four_letter_dashed_x_offset_left, (height * 0.5) + _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) - _standard_dashed_y_offset, (width), (height * 0.5) - _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) + _standard_dashed_y_offset, (width), (height * 0.5) + _standard_dashed_y_offset));
			// In that example the verticals at x 11 and x 87.5 rise to y 9 and drop to y 48, and
			// the following two horizontals close the box around the symbol.
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) - _coil_dashed_up, (width * 0.5) + _four_letter_dashed_x_offset_right, (height * 0.5)
							- _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) + _standard_dashed_y_offset, (width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) + _coil_dashed_down));
			g2d.draw(new Line2D.Double(((width * 0.5) - _four_letter_dashed_x_offset_left), (height * 0.5)
					- _coil_dashed_up, width * 0.5 - _four_letter_dashed_x_offset_left, (height * 0.5)
					- _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) - _four_letter_dashed_x_offset_left, (height * 0.5)
					+ _standard_dashed_y_offset, width * 0.5 - _four_letter_dashed_x_offset_left, (height * 0.5)
					+ _coil_dashed_down));
			g2d.draw(new Line2D.Double((width * 0.5) - _four_letter_dashed_x_offset_left, (height * 0.5)
					- _coil_dashed_up, width * 0.5 + _four_letter_dashed_x_offset_right, (height * 0.5)
					- _coil_dashed_up));
			g2d.draw(new Line2D.Double(width * 0.5 - _four_letter_dashed_x_offset_left, (height * 0.5)
					+ _coil_dashed_down, width * 0.5 + _four_letter_dashed_x_offset_right, (height * 0.5)
					+ _coil_dashed_down));
			g2d.draw(new Line2D.Double(0, (height * 0.5) - _standard_dashed_y_offset, 0, (height * 0.5)
					+ _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width), (height * 0.5) - _standard_dashed_y_offset, (width), (height * 0.5)
					+ _standard_dashed_y_offset));
			// Drops the dashed stroke so that later lines drawn with this graphics object come out
			// solid.
			resetStroke(g2d);
		}
		g2d.setColor(previousColor);
	}
}
