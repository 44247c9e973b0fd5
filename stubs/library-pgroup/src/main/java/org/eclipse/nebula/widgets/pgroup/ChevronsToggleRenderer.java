/*
 * Stand-in for the Nebula PGroup's chevrons toggle: the title bar's fold
 * mark is drawn as a double chevron, pointing up while the group is expanded
 * and down while it is folded.
 */
package org.eclipse.nebula.widgets.pgroup;

import org.eclipse.swt.graphics.GC;

public class ChevronsToggleRenderer {

	private static final int SIZE = 8;

	/** Draws the toggle with its top left corner at x, y. */
	void paint(GC gc, int x, int y, boolean expanded) {
		for (int row = 0; row < 2; row++) {
			int top = y + row * SIZE / 2;
			if (expanded) {
				gc.drawPolyline(new int[] { x, top + SIZE / 2, x + SIZE / 2, top, x + SIZE, top + SIZE / 2 });
			} else {
				gc.drawPolyline(new int[] { x, top, x + SIZE / 2, top + SIZE / 2, x + SIZE, top });
			}
		}
	}

	int getWidth() {
		return SIZE;
	}
}
