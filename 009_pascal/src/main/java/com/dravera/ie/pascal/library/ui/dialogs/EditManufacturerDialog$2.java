/*
 * Forwards each selection change of the manufacturer tree to the dialog's treeSelectionChanged,
 * which rebuilds the library panel.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class EditManufacturerDialog$2 implements ISelectionChangedListener {

	final EditManufacturerDialog dialog;

	EditManufacturerDialog$2(EditManufacturerDialog manufacturerdialog) {
		dialog = manufacturerdialog;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		dialog.treeSelectionChanged();
	}
}
