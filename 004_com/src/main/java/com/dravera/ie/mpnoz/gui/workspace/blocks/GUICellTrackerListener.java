/*
 * Handles each Move event of a cell's drag tracker: it asks the workspace manager to scroll for
 * the cursor position and refreshes a single outline from the selection's boundaries.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;

import com.dravera.ie.mpnoz.gui.swtworkspace.MultipleSelectionActionController;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tracker;

class GUICellTrackerListener implements Listener {
	final GUICell cell;

	GUICellTrackerListener(final GUICell cell) {
		this.cell = cell;
	}
	@Override
	public void handleEvent(final Event e) {
		// The packed message position holds x in the low 16 bits and y in the high 16 bits; the
		// short casts keep negative coordinates negative.
		int position = OS.GetMessagePos();
		cell._wmngr.checkForScroll((short) (position & 0xffff),
				(short) (position >> 16));
		Tracker tracker = (Tracker) e.widget;

		if (tracker.getRectangles().length == 1) {
			tracker.setRectangles(MultipleSelectionActionController
					.instance().getBoundariesOnWorkspace(this.cell));
		}
	}
}
