package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/** Listener on the button "Undo" to reject entered changes at importing process */
class UndoButtonSelectionListener implements SelectionListener {

	final ImportListDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *           the import list dialog box which has Undo button
	 */
	UndoButtonSelectionListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Reject entered on the import list changes
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		// Undo also disables the transfer button and keeps the current filter state.
		dialog.processUndoAction();
	}

	/**
	 * Reject entered on the import list changes
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection performs the same undo.
		dialog.processUndoAction();
	}
}
