/*
 * Paints the negated one-letter output element: the same broken centre wire and arcs as Assign,
 * plus a short diagonal slash through the centre. The style is chosen in the same order: power
 * flow with status 1 first, then editable selection, then plain. BinaryPainter.paint adds the
 * focus outline afterwards. The gap and the slash both scale with GraphicsFactory's current value.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class AssignNot extends BinaryPainter {
	/**
	 * Recomputed on each paint as 11 times the scale.
	 */
	double _ONE_LETTER_SOLID_X_OFFSET;

	public AssignNot(short blockType) {
		super(blockType);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics g, boolean selected, boolean focused, short orientation, boolean showPowerFlow, short powerFlowStatus, boolean readOnly, Dimension size) {
		Color oldColor = g.getColor();
		Graphics2D g2 = initialiseGraphics(g);
		double _scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
		_ONE_LETTER_SOLID_X_OFFSET = 11.0 * _scaleValue;
		int maxX = size.getSize().width;
		int maxY = size.getSize().height;
		int centreY = (int) Math.floor(maxY * 0.5);
		// The slash uses this unrounded centre, while the wires use the floored centreY.
		double centreYdouble = (maxY * 0.5);
		double halfMaxX = (maxX * 0.5);
		if (showPowerFlow && powerFlowStatus == 1) {
			g.setColor(getUnSelectedColor());
			// LHS
			drawHorizontalPowerFlowLine(g2, 0, (int) (maxY * 0.5), (int) ((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), powerFlowStatus);
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
			// negation slash
			g2.draw(new Line2D.Double((maxX * 0.5) - (2.47 * _scaleValue), (maxY * 0.5) + (7.0 * _scaleValue), (maxX * 0.5) + (2.0 * _scaleValue), (maxY * 0.5) - (7.0 * _scaleValue)));
			// RHS
			drawHorizontalPowerFlowLine(g2, (int) ((maxX * 0.5) + _ONE_LETTER_SOLID_X_OFFSET), (int) (maxY * 0.5), (int) ((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), powerFlowStatus);
		} else if (selected && !showPowerFlow && !readOnly) {
			if (focused) {
				g.setColor(getFocusedAndSelectedColor());
			} else {
				g.setColor(getSelectedColor());
			}
			drawSelectedLine(g2, 0, new Double(maxY * 0.5).intValue(), new Double((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET).intValue(), true);
			drawSelectedLine(g2, new Double((maxX * 0.5) + _ONE_LETTER_SOLID_X_OFFSET).intValue(), new Double(maxY * 0.5).intValue(), new Double((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET).intValue() + 1, true);
			// The arcs and the slash stay in the plain selected colour even when the element is
			// focused.
			g.setColor(getSelectedColor());
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
			// The slash runs from 2.47 units left of and 7 units below the centre to 2 units right
			// of and 7 units above it, all times the scale; at width 100, height 40 and scale 1 it
			// goes from (47.53, 27) to (52, 13).
			g2.draw(new Line2D.Double((maxX * 0.5) - +(2.47 * _scaleValue), (maxY * 0.5) + (7.0 * _scaleValue), (maxX * 0.5) + (2.0 * _scaleValue), (maxY * 0.5) - (7.0 * _scaleValue)));
		} else {
			g.setColor(getUnSelectedColor());
			// LHS
			g2.draw(new Line2D.Double(0, centreY, halfMaxX - _ONE_LETTER_SOLID_X_OFFSET, centreY));
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
			// negation slash
			g2.draw(new Line2D.Double(halfMaxX - +(2.47 * _scaleValue), centreYdouble + (7.0 * _scaleValue), halfMaxX + (2.0 * _scaleValue), centreYdouble - (7.0 * _scaleValue)));
			// RHS
			g2.draw(new Line2D.Double(halfMaxX + _ONE_LETTER_SOLID_X_OFFSET, centreY, maxX, centreY));
		}
		super.paint(g2, selected, focused, orientation, showPowerFlow, powerFlowStatus, readOnly, size);
		g2.setColor(oldColor);
	}
}
