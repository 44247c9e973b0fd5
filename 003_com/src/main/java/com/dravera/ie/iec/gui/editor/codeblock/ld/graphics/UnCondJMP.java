/*
 * Draws an unconditional jump element: a horizontal wire across the cell, broken in the middle by
 * arcs around the letters JMP, plus a dashed outline when the element is focused. Each paint
 * recomputes the offsets from GraphicsFactory's current scale. It then picks a wire style from
 * power flow, selection and one-to-one mode, and restores the incoming colour at the end.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

//--------------------------------------------------------------------------
/**
 * The implementation of the unconditional jump instruction
 */

public class UnCondJMP extends BinaryPainter {
    /**
     * These offsets are reassigned on every paint. Only this vertical one stays a fixed 4 pixels;
     * the others are multiplied by the scale.
     */
    private double _standard_dashed_y_offset;
    private double _three_letter_solid_x_offset;
    private double _three_letter_dashed_x_offset_right;
    private double _three_letter_dashed_x_offset_left;
    private double _coil_dashed_up;
    private double _coil_dashed_down;
    //--------------------------------------------------------------------------
    /**
     * The constructor
     *
     * @param binaryWidth  the width of the unconditional jump graphic
     */
	public UnCondJMP(short binaryWidth) {
		super(binaryWidth);
        // The size is the binary width by the inherited height.
        super.setSize( new Dimension(getBinaryWidth(),getHeight()));


	}

    //--------------------------------------------------------------------------
    /**
     * Paints the unconditional jump graphics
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
		final double scale = GraphicsFactory.getInstance()
				.getCurrentScaleValue();
        _standard_dashed_y_offset = 4.0   ;
        // The wire stops this far either side of the centre. With width 100 at scale 1, the wire
        // segments run 0 to 32 and 68 to 100.
        _three_letter_solid_x_offset = 18 * scale;
        _three_letter_dashed_x_offset_right = 19 *  scale;
        _three_letter_dashed_x_offset_left = 20 *  scale;
        _coil_dashed_up = 14 * scale;
        _coil_dashed_down = 12 * scale;

		final Color original = graphics.getColor();

		// Selection colours apply only outside one-to-one mode. Focus picks the
		// focused-and-selected variant.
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

        // Floored once and used only by the unselected branch's Line2D wires.
        final int middle = (int)Math.floor(height * 0.5);

        // Only powerFlowState 1 takes the power-flow style. Other states fall through to the
        // branches below.
        if (powerFlow && powerFlowState == 1) {

            //draw the solid left line
            drawHorizontalPowerFlowLine(g2, 0, (int) (height * 0.5),
                                        (int) (width * 0.5 -
                                               _three_letter_solid_x_offset), powerFlowState);

            // The arcs and letters stay in the unselected colour during power flow; fromColour
            // returns for the right wire.
            graphics.setColor(getUnSelectedColor());
            //draw the 3 letter
            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters(g2, "JMP", width, height);

            graphics.setColor(fromColour);
            //draw the solid right line
            drawHorizontalPowerFlowLine(g2, (int) (width * 0.5 +
                                                   _three_letter_solid_x_offset),
                                        (int) (height * 0.5),
                                        (int) ((width * 0.5 -
                                                _three_letter_solid_x_offset)), powerFlowState);

        } else if (selected && !powerFlow && !oneToOne) {

            drawSelectedLine(g2, 0,new Double(height * 0.5).intValue() ,
                    new Double(width * 0.5 - _three_letter_solid_x_offset).intValue(),true);

            g2.setColor(getSelectedColor());
            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters( g2, "JMP", width, height);

            g2.setColor(fromColour);

            // The +1 covers a pixel lost to truncation. With width 101 at scale 1, the start is 68
            // and the run is 32, reaching only 100 without it.
            drawSelectedLine(g2, new Double((width * 0.5 + _three_letter_solid_x_offset)).intValue(),
                    new Double(height * 0.5).intValue(), new Double((width * 0.5 - _three_letter_solid_x_offset)).intValue() + 1,true);
        } else {

            g2.setColor(getUnSelectedColor());

            // Line2D keeps fractional end points, so this branch needs no integer rounding.
            g2.draw(new Line2D.Double(0, middle,
                                      (width * 0.5 - _three_letter_solid_x_offset),
                                      middle));
            LadderLogicGraphicsUtilities.drawThreeLetterArcs( g2, width, height);
            LadderLogicGraphicsUtilities.drawThreeCentreLetters( g2, "JMP", width, height);

            g2.draw(new Line2D.Double((width * 0.5 + _three_letter_solid_x_offset),
                                      middle, width, middle));
        }
        //draw the border if it's focused
        if (focused && !oneToOne) {
            // Dashed focus outline. The left horizontal dashes end at the left vertical edge, at
            // the left offset of 20, scaled.
            setDashedStroke( graphics);

            // The outline is always black, whatever the selection state.
            graphics.setColor(Color.BLACK);
            //draw the lines at the crossover
            g2.draw(new Line2D.Double(0  ,  height * 0.5 - _standard_dashed_y_offset             , width * 0.5 - _three_letter_dashed_x_offset_left,    height * 0.5 -  _standard_dashed_y_offset));
            // Together with the line above, these form a band 4 pixels either side of the wire,
            // broken where the letter box begins.
            g2.draw(new Line2D.Double(0  ,  height * 0.5 + _standard_dashed_y_offset           , width * 0.5-  _three_letter_dashed_x_offset_left, height * 0.5 + _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right  , height * 0.5 - _standard_dashed_y_offset    ,width  ,  height * 0.5 - _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right  ,height * 0.5 + _standard_dashed_y_offset    ,width  ,  height * 0.5 + _standard_dashed_y_offset));

            // The right side of the letter box rises from the band to 14 times the scale above the
            // centre.
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right                  ,    height * 0.5     - _coil_dashed_up        ,width * 0.5 + _three_letter_dashed_x_offset_right  ,   height * 0.5 - _standard_dashed_y_offset));
            // On the right side the lower vertical dash reaches _coil_dashed_down (12) below the
            // centre, where the bottom horizontal runs.
            g2.draw(new Line2D.Double(width * 0.5 + _three_letter_dashed_x_offset_right                  , height * 0.5+ _standard_dashed_y_offset, width * 0.5+ _three_letter_dashed_x_offset_right  ,    height * 0.5 + _coil_dashed_down));


            // The left side sits 20 times the scale from the centre, one unit further out than the
            // right side's 19.
            g2.draw(new Line2D.Double(width * 0.5 - _three_letter_dashed_x_offset_left   ,    height * 0.5     - _coil_dashed_up       ,width * 0.5 - _three_letter_dashed_x_offset_left  ,   height * 0.5 - _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width * 0.5 - _three_letter_dashed_x_offset_left  , height * 0.5+ _standard_dashed_y_offset  ,width * 0.5 - _three_letter_dashed_x_offset_left   ,    height * 0.5 + _coil_dashed_down));

            // The top and bottom edges close the letter box. At width 100, height 40 and scale 1,
            // the box spans x 30 to 69 and y 6 to 32.
            g2.draw(new Line2D.Double(width * 0.5 -_three_letter_dashed_x_offset_left   ,height * 0.5 - _coil_dashed_up, width * 0.5 + _three_letter_dashed_x_offset_right   ,  height * 0.5 -_coil_dashed_up  ));
            g2.draw(new Line2D.Double(width * 0.5 -_three_letter_dashed_x_offset_left   ,height * 0.5 + _coil_dashed_down, width * 0.5 + _three_letter_dashed_x_offset_right   , height * 0.5+_coil_dashed_down ));


            // End caps close the band at the cell's left and right edges.
            g2.draw(new Line2D.Double(0  ,  height  * 0.5 - _standard_dashed_y_offset  ,0  ,  height * 0.5 + _standard_dashed_y_offset));
            g2.draw(new Line2D.Double(width , height  * 0.5 - _standard_dashed_y_offset    ,width, height * 0.5 + _standard_dashed_y_offset));

            // The dashed stroke is set only in this branch, so it is reset here before the colour
            // is restored.
            resetStroke(g2);

            }

            //return the colour.
            g2.setColor(original);
        }
}
