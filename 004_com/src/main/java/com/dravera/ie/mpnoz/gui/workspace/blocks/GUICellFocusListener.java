/*
 * Forwards keyboard focus from a cell to the workspace control whenever a workspace is open, so
 * the cell itself does not keep focus.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class GUICellFocusListener extends FocusAdapter {
	final GUICell cell;

	GUICellFocusListener(final GUICell cell) {
		this.cell = cell;
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (this.cell._wmngr.getCurrentWorkspace() != null) {
			this.cell._wmngr.getCurrentWorkspace().getWorkspace().forceFocus();
		}
	}
}
