/*
 * Pushes every edit of the dialog's name field into all manufacturers of the dialog's shared list
 * and re-runs the dialog's validation, so the error message and the OK button follow the typed
 * name.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;

import java.util.List;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

class ManufacturerNameListener implements ModifyListener {

	final EditManufacturerDialog dialog;
	private final Text text;

	ManufacturerNameListener(EditManufacturerDialog manufacturerdialog, Text text) {
		dialog = manufacturerdialog;
		this.text = text;
	}

	public void modifyText(ModifyEvent e) {
		// set the new name on all manufacturers
		for (Manufacturer manufacturer : ((List<Manufacturer>) dialog.manufacturers)) {
			manufacturer.setManufacturerName(text.getText());
			dialog.validateBusinessRules();
		}
	}
}
