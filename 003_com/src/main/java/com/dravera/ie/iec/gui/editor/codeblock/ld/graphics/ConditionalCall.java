/*
 * Paints a ladder-diagram element labelled "CALC": a horizontal wire from the left edge, a centred
 * four-letter symbol drawn by LadderLogicGraphicsUtilities, and the wire's continuation to the
 * right edge. paint first rescales its offset fields and picks a colour from the connection flags.
 * It then draws the wire as animated power flow, as selected, or as plain. When the end is
 * connected it overlays a dashed black outline, and it restores the caller's colour last.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Implements the CONDITIONAL CALL FUNCTION fbd of the Ladder Diagram
 * language
 */
class ConditionalCall extends BinaryPainter {

	/**
	 * used to determine the height of the dashed rectangle used to indicate
	 * selection
	 */
	private double _standard_dashed_y_offset;

	/**
	 * used to determine the left hand offset of the dashed rectangle used to
	 * indicate selection
	 */
	private double _four_letter_dashed_x_offset_left;

	/**
	 * used to determine where the solid line should start from
	 */
	private double _four_letter_solid_x_offset;

	/**
	 * used to determine the right hand offset of the dashed rectangle used to
	 * indicate selection
	 */
	private double _four_letter_dashed_x_offset_right;

	/**
	 * used to determine the top of the dashed rectangle under the coil that is
	 * used to indicate selection
	 */
	private double _coil_dashed_up;

	/**
	 * used to determine the bottom of the dashed rectangle under the coil that
	 * is used to indicate selection
	 */
	private double _coil_dashed_down;

	/**
	 * The component size is set once here, but paint lays everything out from its dimensions
	 * argument; the offset fields stay zero until the first paint call.
	 */
	public ConditionalCall(short plcOriantation) {
		super(plcOriantation);
		setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics graphics, final boolean bStartIsConnected, final boolean bEndIsConnected,
			final short orientationState, final boolean bPowerFlowActive, final short powerFlowDirection,
			final boolean bPowerFlow, final Dimension dimensions) {
		// setup variables
		final double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
		// All six offsets are recomputed on every paint so they follow the current zoom; at scale
		// 1.0 they are 4, 26, 24, 25, 14 and 12 pixels.
		_standard_dashed_y_offset = (4.0 * scale);
		_four_letter_dashed_x_offset_left = (26.0 * scale);
		_four_letter_solid_x_offset = 24.0 * scale;
		_four_letter_dashed_x_offset_right = (25.0 * scale);
		_coil_dashed_up = (14.0 * scale);
		_coil_dashed_down = (12.0 * scale);
		final Color previousColor = graphics.getColor();
		Color drawingColor = getUnSelectedColor();
		// With the start connected and no power flow, a connected end gives the
		// focused-and-selected colour and an open end gives the selected colour; every other
		// combination keeps the unselected colour.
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
		// For a 100 x 40 area at scale 1.0, mid_x is 50 and mid_y is 20, so the left wire ends at
		// x 26 and the right wire starts at x 74, leaving 48 pixels for the symbol.
		final int mid_y = (int) Math.floor(height * 0.5);
		final double mid_x = (width * 0.5);
		// Only direction 1 animates; an active flow in any other direction also fails the next
		// test, which needs no active flow, so it is drawn as the plain unselected wire.
		if ((bPowerFlowActive) && (powerFlowDirection == 1)) {
			drawHorizontalPowerFlowLine(g2d, 0, (int) (height * 0.5),
					(int) ((width * 0.5) - _four_letter_solid_x_offset), powerFlowDirection);
			graphics.setColor(getUnSelectedColor());
			LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
			LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "CALC", width, height);
			graphics.setColor(drawingColor);
			drawHorizontalPowerFlowLine(g2d, (int) ((width * 0.5) + _four_letter_solid_x_offset),
					(int) (height * 0.5), (int) ((width * 0.5) - _four_letter_solid_x_offset), powerFlowDirection);
		} else {
			if ((bStartIsConnected) && (!bPowerFlowActive) && (!bPowerFlow)) {
				drawSelectedLine(g2d, 0, new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - _four_letter_solid_x_offset).intValue(), true);
				g2d.setColor(getSelectedColor());
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "CALC", width, height);
				g2d.setColor(drawingColor);
				drawSelectedLine(g2d, new Double((width * 0.5) + _four_letter_solid_x_offset).intValue(),
						new Double(height * 0.5).intValue(),
						new Double((width * 0.5) - _four_letter_solid_x_offset).intValue() + 1, true);
			} else {
				g2d.setColor(getUnSelectedColor());
				g2d.draw(new Line2D.Double(0, mid_y, ((mid_x) - _four_letter_solid_x_offset), mid_y));
				LadderLogicGraphicsUtilities.drawFourLetterArcs(g2d, width, height);
				LadderLogicGraphicsUtilities.drawFourCentreLetters(g2d, "CALC", width, height);
				g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_solid_x_offset, mid_y, (width), mid_y));
			}
		}
		// The outline needs a connected end and no power flow; it is drawn after the wire so it
		// lies on top of it.
		if ((bEndIsConnected) && (bPowerFlow == false)) {
			setDashedStroke(graphics);
			graphics.setColor(Color.BLACK);
			//draw dashed lines
			g2d.draw(new Line2D.Double(0, (height * 0.5) - _standard_dashed_y_offset, (width * 0.5)
					- _four_letter_dashed_x_offset_left, (height * 0.5) - _standard_dashed_y_offset));
			// In the 100 x 40 example these four brackets run at y 16 and y 24, from x 0 to 24 on
			// the left and from x 75 to 100 on the right, 4 pixels either side of the wire.
			g2d.draw(new Line2D.Double(0, (height * 0.5) + _standard_dashed_y_offset, (width * 0.5)
					- _four_letter_dashed_x_offset_left, (height * 0.5) + _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) - _standard_dashed_y_offset, (width), (height * 0.5) - _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width * 0.5) + _four_letter_dashed_x_offset_right,
					(height * 0.5) + _standard_dashed_y_offset, (width), (height * 0.5) + _standard_dashed_y_offset));
			// These verticals step the outline out around the symbol at x 24 and x 75, up to y 6
			// and down to y 32; the next two lines close it across the top and bottom.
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
			// The end caps at x 0 and x width join the upper and lower brackets, so the dashed
			// lines form one closed outline.
			g2d.draw(new Line2D.Double(0, (height * 0.5) - _standard_dashed_y_offset, 0, (height * 0.5)
					+ _standard_dashed_y_offset));
			g2d.draw(new Line2D.Double((width), (height * 0.5) - _standard_dashed_y_offset, (width), (height * 0.5)
					+ _standard_dashed_y_offset));
			// Restores the normal stroke so later drawing with this graphics object is not dashed.
			resetStroke(g2d);
		}
		g2d.setColor(previousColor);
	}
}
