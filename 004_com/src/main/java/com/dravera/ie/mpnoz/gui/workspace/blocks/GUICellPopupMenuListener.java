/*
 * Rebuilds a cell's context menu each time it opens. A multi-selection gets the manager's group
 * entries; otherwise the cell's populatePopupMenu runs first and, when a type is set, the type
 * adds its own entries after it.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class GUICellPopupMenuListener implements IMenuListener {
	final GUICell cell;

	GUICellPopupMenuListener(final GUICell cell) {
		this.cell = cell;
	}

	@Override
	public void menuAboutToShow(final IMenuManager manager) {
		manager.removeAll();

		boolean isMultipleSelection = this.cell._wmngr.getSelectionController()
				.isMultipleSelection();
		if (isMultipleSelection) {
			this.cell._wmngr.populatePopMenuForMultiSelectionCells(manager);
		} else {
			if (this.cell._type != null) {
				this.cell.populatePopupMenu(manager, this.cell._wmngr);
				this.cell._type.populatePopupMenu(manager, this.cell._wmngr);
			} else {
				this.cell.populatePopupMenu(manager, this.cell._wmngr);
			}
		}
	}
}
