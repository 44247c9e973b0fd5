package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Enables the transfer button while rows are selected in both tables, since a transfer pairs an
 * imported row with a project row.
 */
class TableListener implements Listener {
	final ImportListDialog dialog;

	TableListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleEvent(Event event) {
		dialog._transferBtn.setEnabled(dialog._importableTable.getSelectionCount() > 0
				&& dialog._projectTable.getSelectionCount() > 0);
	}
}
