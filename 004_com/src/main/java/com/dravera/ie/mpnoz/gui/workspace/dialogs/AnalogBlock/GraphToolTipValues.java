package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import org.eclipse.swt.graphics.Rectangle;

/**
 * An area of a range graph and the value its tool tip shows while the pointer is over it.
 */
public class GraphToolTipValues {

	private final Rectangle rectangle;

	private final String value;

	public GraphToolTipValues(Rectangle rectangle, String value) {
		this.rectangle = rectangle;
		this.value = value;
	}

	public GraphToolTipValues(int x, int y, int width, int height, String value) {
		this(new Rectangle(x, y, width, height), value);
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public String getValue() {
		return value;
	}
}
