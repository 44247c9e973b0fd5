package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Passes the cursor position during a rubber-band drag to the manager so it can scroll.
 */
class TrackerScrollListener implements Listener {
	final AInputSection section;

	TrackerScrollListener(final AInputSection section) {
		this.section = section;
	}

	@Override
	public void handleEvent(final Event event) {
		// A Win32-only call returning the screen position of the last message.
		int pos = OS.GetMessagePos();
		// The cursor position is packed with x in the low and y in the high word.
		final short x = (short) (pos & 0xFFFF);
		// The cast to short keeps negative coordinates. For example, 0x0064FFF6 gives x = -10 and
		// y = 100.
		final short y = (short) (pos >> 16);

		section._manager.checkForScroll(x, y);
	}

}
