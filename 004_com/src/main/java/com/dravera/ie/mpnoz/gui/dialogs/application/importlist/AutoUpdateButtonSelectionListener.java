package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener on AutoUpdate button to start automatized process of auto updating
 */
class AutoUpdateButtonSelectionListener implements SelectionListener {

	final ImportListDialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog
	 *           the import list dialog box which has AutoUpdate button
	 */
	AutoUpdateButtonSelectionListener(ImportListDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * For AutoUpdate button update project user texts with the imported ones automatically
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetSelected(SelectionEvent e) {
		// Normal and default selection both run auto update, so either event triggers it.
		dialog.processAutoUpdateAction();
	}

	/**
	 * For AutoUpdate button update project user texts with the imported ones automatically
	 * 
	 * @param e
	 *           SelectionEvent
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection behaves the same as a normal click.
		dialog.processAutoUpdateAction();
	}
}
