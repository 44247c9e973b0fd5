/*
 * Paints a one-letter ladder output element as a horizontal wire through the vertical centre,
 * broken around a pair of arcs drawn by LadderLogicGraphicsUtilities. Each call picks one of three
 * styles: power-flow lines when power flow is shown with status 1, selection lines when the
 * element is selected and editable outside power-flow mode, and plain lines otherwise.
 * BinaryPainter.paint then adds the dashed focus outline, and the colour read at entry is set back
 * at the end.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class Assign extends BinaryPainter {
	/**
	 * Half-width of the gap around the arcs, recomputed from the current scale on every paint; at
	 * scale 1.5 it is 16.5.
	 */
	double _ONE_LETTER_SOLID_X_OFFSET;

	public Assign(short blockType) {
		super(blockType);
		super.setSize(new Dimension(getBinaryWidth(), getHeight()));
	}

	@Override
	public void paint(Graphics g, boolean selected, boolean focused, short orientation, boolean showPowerFlow, short powerFlowStatus, boolean readOnly, Dimension size) {
		int maxX = size.getSize().width;
		int maxY = size.getSize().height;
		int centreY = (int) Math.floor(maxY * 0.5);
		double halfMaxX = (maxX * 0.5);
		// With width 100 at scale 1, the left wire runs from 0 to 39 and the right wire starts at
		// 61.
		_ONE_LETTER_SOLID_X_OFFSET = 11.0 * GraphicsFactory.getInstance().getCurrentScaleValue();
		Color oldColor = g.getColor();
		Graphics2D g2 = initialiseGraphics(g);
		// When power flow is shown with any other status, the selected branch also fails, so plain
		// lines are drawn.
		if (showPowerFlow && powerFlowStatus == 1) {
			g.setColor(getUnSelectedColor());
			// LHS
			drawHorizontalPowerFlowLine(g2, 0, (int) (maxY * 0.5), (int) ((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), powerFlowStatus);
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
			// RHS
			drawHorizontalPowerFlowLine(g2, (int) ((maxX * 0.5) + _ONE_LETTER_SOLID_X_OFFSET), (int) (maxY * 0.5), (int) ((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET), powerFlowStatus);
		} else if (selected && !showPowerFlow && !readOnly) {
			if (focused) {
				g.setColor(getFocusedAndSelectedColor());
			} else {
				g.setColor(getSelectedColor());
			}
			int start = 0;
			int end = 0;

			start = 0;
			end = new Double(maxY * 0.5).intValue();
			end = new Double((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET).intValue();
			drawSelectedLine(g2, 0, new Double(maxY * 0.5).intValue(), new Double((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET).intValue(), true);
			drawSelectedLine(g2, new Double((maxX * 0.5) + _ONE_LETTER_SOLID_X_OFFSET).intValue(), new Double(maxY * 0.5).intValue(), new Double((maxX * 0.5) - _ONE_LETTER_SOLID_X_OFFSET).intValue() + 1, true);
			// The arcs use the plain selected colour even when focused; only the wire segments
			// take the focused colour.
			g.setColor(getSelectedColor());
			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
		} else {
			g.setColor(getUnSelectedColor());
			double startX = 0;
			double startY = (maxY * 0.5);
			double endX = halfMaxX - _ONE_LETTER_SOLID_X_OFFSET;
			double endY = (maxY * 0.5);
			// LHS
			g2.draw(new Line2D.Double(0, centreY, halfMaxX - _ONE_LETTER_SOLID_X_OFFSET, centreY));

			LadderLogicGraphicsUtilities.drawOneLetterArcs(g2, maxX, maxY);
			// RHS
			g2.draw(new Line2D.Double(halfMaxX + _ONE_LETTER_SOLID_X_OFFSET, centreY, maxX, centreY));
		}
		super.paint(g2, selected, focused, orientation, showPowerFlow, powerFlowStatus, readOnly, size);
		g2.setColor(oldColor);
	}
}
