package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * A class which is used to layout the controls for a decorator. With two
 * controls, the first is placed on the left hand of the decorator widget and
 * the second on the right side. A single control fills the whole area.
 *
 */
public class DecoratorLayout extends Layout {

	protected Point computeSize(Composite composite, int wHint, int hHint,
			boolean flushCache) {
		// The preferred size is the hints as passed, so SWT.DEFAULT (-1) hints come back
		// unchanged.
		return new Point(wHint, hHint);
	}

	protected void layout(Composite composite, boolean flushCache) {
		Point size = composite.getSize();
		Control children[] = composite.getChildren();
		if (children.length > 1) {
			// The second child is right-aligned at its preferred size. The first gets the
			// remaining width, and both are centred vertically. Example: a 100x20 composite with a
			// 30x10 second child places it at (70,5). Any children past the second are ignored.
			Point p1 = children[1].computeSize(-1, -1);
			int dY = (size.y - p1.y) / 2;
			children[1].setBounds(size.x - p1.x, dY, p1.x, p1.y);
			Point p0 = children[0].computeSize(-1, -1);
			dY = (size.y - p0.y) / 2;
			children[0].setBounds(0, dY, size.x - p1.x, p0.y);

		} else if (children.length > 0) {
			children[0].setBounds(0, 0, size.x, size.y);
		}

	}
}
