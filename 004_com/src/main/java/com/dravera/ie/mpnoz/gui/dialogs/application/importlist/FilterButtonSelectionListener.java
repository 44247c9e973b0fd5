package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener on the button "Filter" to show on table only unmatched entries 
 * (with differences between imported and project user texts)
 */
class FilterButtonSelectionListener implements SelectionListener {

	final ImportListDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *           import list dialog box
	 */
	FilterButtonSelectionListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Show on table only unmatched entries if the Filter button pressed
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		// The toggle's state after the click decides the view, so successive clicks alternate
		// between the filtered and the full list.
		if (dialog._filterBtn.getSelection()) {
			dialog.processFilterAction(true);
		} else {
			dialog.processFilterAction(false);
		}
	}

	/**
	 * Show on table only unmatched entries if the Filter button pressed
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Delegating keeps default selection identical to a normal click.
		widgetSelected(e);
	}
}
