package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Base for binary ladder elements; its paint draws only the dashed focus outline, so subclasses
 * paint their symbol first and then call it.
 */
public abstract class BinaryPainter extends GraphicsObject {
	/** A global constant used for sizing. */
	public static final double FOUR_LETTER_DASHED_X_OFFSET_LEFT = 26.0;

	/** A global constant used for sizing. */
	public static final double FOUR_LETTER_DASHED_X_OFFSET_RIGHT = 25.0;

	/** A global constant used for sizing. */
	public static final double FOUR_LETTER_SOLID_X_OFFSET = 24.0;

	/** A global constant used for sizing. */
	public static final double THREE_LETTER_DASHED_X_OFFSET_LEFT = 20.0;

	/** A global constant used for sizing. */
	public static final double THREE_LETTER_DASHED_X_OFFSET_RIGHT = 19.0;

	/** A global constant used for sizing. */
	public static final double THREE_LETTER_SOLID_X_OFFSET = 18.0;

	public static final double COIL_DASHED_UP = 14.0;

	public static final double COIL_DASHED_DOWN = 12.0;

	/** A global constant used for sizing. */
	public static final int TWO_LETTER_DASHED_X_OFFSET_LEFT = 15;

	/** A global constant used for sizing. */
	public static final int TWO_LETTER_DASHED_X_OFFSET_RIGHT = 14;

	/** A global constant used for sizing. */
	public static final int TWO_LETTER_SOLID_X_OFFSET = 13;

	/** A global constant. */
	public static final double STANDARD_DASHED_Y_OFFSET = 4.0;

	/** A global constant used for sizing. */
	public static final double ONE_LETTER_SOLID_X_OFFSET = 11.0;

	public BinaryPainter(short blockType) {
		super(blockType);

	}

	/**
	 * Draws the dashed focus outline around the element when it is focused and editable.
	 */
	@Override
	public void paint(Graphics g, boolean selected, boolean focused, short orientation, boolean showPowerFlow, short powerFlowStatus, boolean readOnly, Dimension size) {
		
		// Every offset below is in unscaled pixels multiplied by the current zoom, so the outline
		// follows the symbol size.
		double _scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
		// Nothing is drawn when the element is unfocused or read-only.
		if (focused && !readOnly) {
			Graphics2D g2 = initialiseGraphics(g);
			setDashedStroke(g2);
			g2.setColor(Color.BLACK);
			//LHS horizontal
			int width = size.width;
			int height = size.height;
			
			// The left dashed band sits 4 units above and below the centre line and ends 15 units
			// left of centre; the right band starts 14 units right of centre, so the outline is
			// slightly asymmetric.
			Line2D line1a = new Line2D.Double(0, (height * 0.5) - (4.0 * _scaleValue), (width * 0.5) - (15.0 * _scaleValue), (height * 0.5) - (4.0 * _scaleValue));
			g2.draw(line1a);
			Line2D line1b = new Line2D.Double(0, (height * 0.5) + (4.0 * _scaleValue), (width * 0.5) - (15.0 * _scaleValue), (height * 0.5) + (4.0 * _scaleValue));
			g2.draw(line1b);
			//RHS Horizontal
			Line2D line3a = new Line2D.Double((width * 0.5) + (14.0 * _scaleValue), (height * 0.5) - (4.0 * _scaleValue), width, (height * 0.5) - (4.0 * _scaleValue));
			g2.draw(line3a);

			Line2D line3b = new Line2D.Double((width * 0.5) + (14.0 * _scaleValue), (height * 0.5) + (4.0 * _scaleValue), width, (height * 0.5) + (4.0 * _scaleValue));
			g2.draw(line3b);

			//Connectors Verticals
			Line2D line2c = new Line2D.Double((width * 0.5) + (14.0 * _scaleValue), (height * 0.5) - (14.0 * _scaleValue), (width * 0.5) + (14.0 * _scaleValue), (height * 0.5) - (4.0 * _scaleValue));
			g2.draw(line2c);

			Line2D line2d = new Line2D.Double((width * 0.5) + (14.0 * _scaleValue), (height * 0.5) + (4.0 * _scaleValue), (width * 0.5) + (14.0 * _scaleValue), (height * 0.5) + (12.0 * _scaleValue));
			g2.draw(line2d);

			Line2D line4a = new Line2D.Double((width * 0.5) - (15.0 * _scaleValue), (height * 0.5) - (14.0 * _scaleValue), (width * 0.5) - (15.0 * _scaleValue), (height * 0.5) - (4.0 * _scaleValue));
			g2.draw(line4a);

			Line2D line4b = new Line2D.Double((width * 0.5) - (15.0 * _scaleValue), (height * 0.5) + (4.0 * _scaleValue), (width * 0.5) - (15.0 * _scaleValue), (height * 0.5) + (12.0 * _scaleValue));
			g2.draw(line4b);

			//Connectors Horizontal
			Line2D line5a = new Line2D.Double((width * 0.5) - (15.0 * _scaleValue), (height * 0.5) - (14.0 * _scaleValue), (width * 0.5) + (14.0 * _scaleValue), (height * 0.5) - (14.0 * _scaleValue));
			g2.draw(line5a);

			Line2D line5b = new Line2D.Double((width * 0.5) - (15.0 * _scaleValue), (height * 0.5) + (12.0 * _scaleValue), (width * 0.5) + (14.0 * _scaleValue), (height * 0.5) + (12.0 * _scaleValue));
			g2.draw(line5b);

			//Closure Verticals
			Line2D line6a = new Line2D.Double(0, (height * 0.5) - (4.0 * _scaleValue), 0, (height * 0.5) + (4.0 * _scaleValue));
			g2.draw(line6a);

			Line2D line6b = new Line2D.Double(width, (height * 0.5) - (4.0 * _scaleValue), width, (height * 0.5) + (4.0 * _scaleValue));
			g2.draw(line6b);

			// Restores the stroke so later painting is not dashed.
			resetStroke(g2);
		}
	}
}
