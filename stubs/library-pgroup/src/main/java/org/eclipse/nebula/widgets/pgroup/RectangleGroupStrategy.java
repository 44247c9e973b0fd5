/*
 * Stand-in for the Nebula PGroup widget's rectangle look (see PGroup): the
 * group is framed in the border colour.
 */
package org.eclipse.nebula.widgets.pgroup;

import org.eclipse.swt.graphics.Color;

public class RectangleGroupStrategy {

	private final PGroup group;

	private Color borderColor;

	public RectangleGroupStrategy(PGroup group) {
		this.group = group;
		group.strategy = this;
	}

	public void setBorderColor(Color color) {
		borderColor = color;
		group.redraw();
	}

	Color getBorderColor() {
		return borderColor;
	}
}
