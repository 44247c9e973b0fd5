/*
 * Paints the ladder-logic unconditional call element: a horizontal wire split around a central
 * three-letter "CAL" symbol drawn by LadderLogicGraphicsUtilities, with an optional dashed outline
 * when focused. Each paint reads the zoom and rescales the fixed offsets, then picks one of three
 * styles: a power-flow wire when simulation reports state 1, a highlighted wire when selected, or
 * plain lines. The symbol uses the unselected colour under power flow and the selected colour when
 * selected. The caller's colour is restored at the end.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

//--------------------------------------------------------------------------
/**
 * The implementation of the unconditional call instruction
 */
public class UnCondCall  extends BinaryPainter{

    /**
     * Offsets in pixels at zoom 1: 4 above and below the wire for the focus outline, 18 from the
     * centre to each wire end, 19 and 20 to the right and left sides of the outline box, and 14 up
     * and 12 down for the box.
     */
    private double _standard_dashed_y_offset;
    private double _three_letter_dashed_x_offset_right;
    private double _three_letter_solid_x_offset;
    private double _three_letter_dashed_x_offset_left;
    private double _coil_dashed_up;
    private double _coil_dashed_down;
	/**
	 * The constructor
	 * 
	 * @param binaryWidth
	 *            the width of the unconditional call graphic
	 */
	public UnCondCall(short binaryWidth) {

		super(binaryWidth);
		// The size uses the binary width, while paint takes its drawing width and height from the
		// grid dimension it is given.
		setSize(new Dimension(getBinaryWidth(), getHeight()));

	}

    //--------------------------------------------------------------------------
    /**
     * Paints the unconditional call graphics
     *
     * @param graphics  the graphics to paint on
     * @param selected  true if the  block is selected
     * @param focused  true if the block is focused
     * @param binaryHeight  the height of the binary
     * @param powerFlow  true if the powerFlow simulation is active
     * @param powerFlowState  the powerState
     */
	@Override
	public void paint(final Graphics graphics, final boolean selected,
                      final boolean focused, final short binHeight,
                      final boolean powerFlow, final short powerFlowState,
                      final boolean oneToOne,Dimension gridDimension) {
		// Offsets are recomputed on every paint, so they always match the current zoom.
		final double scale = GraphicsFactory.getInstance()
				.getCurrentScaleValue();
		_standard_dashed_y_offset = 4 * scale;
        _three_letter_dashed_x_offset_right = 19 * scale;
        _three_letter_solid_x_offset = 18 * scale;
        _three_letter_dashed_x_offset_left = 20 * scale;
        _coil_dashed_up = 14 * scale;
        _coil_dashed_down = 12 * scale;

		// Saved so the caller's colour can be restored after drawing.
		final Color original = graphics.getColor();

		// The wire colour stays unselected unless the element is selected outside one-to-one mode;
		// focus while selected picks a colour of its own.
		Color fromColour = getUnSelectedColor();
		if (selected && !oneToOne) {
			if (focused) {
				fromColour = getFocusedAndSelectedColor();
			} else {
				fromColour = getSelectedColor();
			}
		}

		graphics.setColor(fromColour);
		final Graphics2D g2 = initialiseGraphics(graphics);

        int width = gridDimension.getSize().width;
        int height = gridDimension.getSize().height;

        // Floored half height, e.g. 12 for a height of 25; the plain lines use it, while the other
        // branches truncate height * 0.5 themselves.
        final int middle = (int)Math.floor(height * 0.5);
		//check if the power flow is high
        if (powerFlow && powerFlowState == 1) {

            // With width 100 at zoom 1 the left wire spans 0 to 32 and the right one starts at 68
            // with length 32, leaving the middle 36 pixels for the symbol.
            drawHorizontalPowerFlowLine(g2, 0, (int) (height * 0.5),
                                            (int) (width * 0.5 - _three_letter_solid_x_offset), powerFlowState);

			// The arcs and letters stay in the unselected colour during power flow; the wire
			// colour is reapplied before the right segment.
			graphics.setColor(getUnSelectedColor());
            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters(g2, "CAL", width, height);

            graphics.setColor(fromColour);
            drawHorizontalPowerFlowLine(g2, (int) (width * 0.5 + _three_letter_solid_x_offset),
                                            (int)(height * 0.5),
                                            (int)((width * 0.5 - _three_letter_solid_x_offset)), powerFlowState);

		} else if (selected && !powerFlow && !oneToOne) {


			// Reached only without power flow, so a selected element whose power state is not 1
			// falls through to the plain branch.
			drawSelectedLine(g2, 0,
					new Double(((double)height) * 0.5).intValue(), new Double(	(double)(width) * 0.5 - _three_letter_solid_x_offset).intValue(),true);

			g2.setColor(getSelectedColor());

            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters(g2, "CAL", width, height);

			g2.setColor(fromColour);
			// One pixel is added to the length so the highlight reaches the right edge despite
			// truncation.
			drawSelectedLine(g2, new Double(	(double)(width) * 0.5 + _three_letter_solid_x_offset).intValue(),
					new Double(((double)height) * 0.5).intValue(), new Double(	(double)(width) * 0.5 - _three_letter_solid_x_offset).intValue() + 1,true);
		} else {
			// Plain rendering draws every part in the unselected colour, using double-precision
			// lines so fractional offsets are kept.
			g2.setColor(getUnSelectedColor());

			g2.draw(new Line2D.Double( 0, middle, width * 0.5 - _three_letter_solid_x_offset, middle));

            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters(g2, "CAL", width, height);

			g2.draw(new Line2D.Double( width * 0.5 + _three_letter_solid_x_offset, middle,
                                       width, middle));
		}
		//draw the border if it's focused
        if (focused && !oneToOne) {

            // The dashed outline traces a band 4 times the zoom above and below each wire, a box
            // around the symbol, and short end caps at x = 0 and x = width; with width 100, height
            // 40 and zoom 1 the box spans x 30 to 69 and y 6 to 32.
            setDashedStroke( graphics);

            graphics.setColor(Color.BLACK);
            //draw the lines at the crossover
            g2.draw(new Line2D.Double(0  ,  height * 0.5 - _standard_dashed_y_offset             , width * 0.5 - _three_letter_dashed_x_offset_left,    height * 0.5 -  _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(0  ,  height * 0.5 + _standard_dashed_y_offset           , width * 0.5-  _three_letter_dashed_x_offset_left, height * 0.5 + _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right  , height * 0.5 - _standard_dashed_y_offset    ,width  ,  height * 0.5 - _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right  ,height * 0.5 + _standard_dashed_y_offset    ,width  ,  height * 0.5 + _standard_dashed_y_offset));

            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right                  ,    height * 0.5     - _coil_dashed_up        ,width * 0.5 + _three_letter_dashed_x_offset_right  ,   height * 0.5 - _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right                  , height * 0.5+ _standard_dashed_y_offset, width * 0.5+ _three_letter_dashed_x_offset_right  ,    height * 0.5 + _coil_dashed_down));


            g2.draw(new Line2D.Double(width * 0.5 - _three_letter_dashed_x_offset_left   ,    height * 0.5     - _coil_dashed_up       ,width * 0.5 - _three_letter_dashed_x_offset_left  ,   height * 0.5 - _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 - _three_letter_dashed_x_offset_left  , height * 0.5+ _standard_dashed_y_offset  ,width * 0.5 - _three_letter_dashed_x_offset_left   ,    height * 0.5 + _coil_dashed_down));

            g2.draw(new Line2D.Double(width * 0.5 -_three_letter_dashed_x_offset_left   ,height * 0.5 - _coil_dashed_up, width * 0.5 + _three_letter_dashed_x_offset_right   ,  height * 0.5 -_coil_dashed_up  ));
            g2.draw(new Line2D.Double(width * 0.5 -_three_letter_dashed_x_offset_left   ,height * 0.5 + _coil_dashed_down, width * 0.5 + _three_letter_dashed_x_offset_right   , height * 0.5+_coil_dashed_down ));


            g2.draw(new Line2D.Double(0  ,  height  * 0.5 - _standard_dashed_y_offset  ,0  ,  height * 0.5 + _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width , height  * 0.5 - _standard_dashed_y_offset    ,width, height * 0.5 + _standard_dashed_y_offset));

            // Restores the normal stroke so later drawing is not dashed.
            resetStroke(g2);


        }

		//return the colour.
		g2.setColor(original);
	}
}
