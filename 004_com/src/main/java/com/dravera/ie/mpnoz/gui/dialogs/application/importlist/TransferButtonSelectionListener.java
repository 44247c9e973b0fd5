package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/** Listener on the button "Import" between two import tables (left & right) */
class TransferButtonSelectionListener implements SelectionListener {

	final ImportListDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *           The import list dialog box which has the Transfer button
	 */
	TransferButtonSelectionListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Update selected lines of project table with imported lines
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		// Pairing and the selection count check happen in the dialog; this listener only forwards.
		dialog.processTransferAction();
	}

	/**
	 * Update selected lines of project table with imported lines
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		dialog.processTransferAction();
	}

}
