package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Scrolls the import table along with the project table, so rows of the same line stay side by
 * side.
 */
class VerticalBarListener implements Listener {
	final ImportListDialog dialog;

	VerticalBarListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleEvent(Event event) {
		dialog._importableTable.setTopIndex(dialog._projectTable.getTopIndex());
	}
}
