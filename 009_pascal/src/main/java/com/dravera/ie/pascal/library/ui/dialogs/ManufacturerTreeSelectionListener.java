/*
 * Forwards each selection change in the dialog's manufacturer tree to treeSelectionChanged, which
 * shows the library panel for the newly selected manufacturer.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ManufacturerTreeSelectionListener implements ISelectionChangedListener {

	final EditManufacturerDialog dialog;

	ManufacturerTreeSelectionListener(EditManufacturerDialog manufacturerdialog) {
		dialog = manufacturerdialog;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		dialog.treeSelectionChanged();
	}
}
