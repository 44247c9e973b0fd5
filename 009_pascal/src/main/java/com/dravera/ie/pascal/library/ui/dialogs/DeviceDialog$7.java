/*
 * Opens the manufacturer's constraint management dialog on the parent dialog's shell. Only when it
 * closes with OK is the dialog's constraint list rebuilt from the manufacturer's constraints and
 * its converted form set as the viewer input. Any other result leaves the list and the viewer as
 * they were.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.models.dialogs.ConstraintList;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * SelectionListener for the manageConstraintsLinkButton
 */
class DeviceDialog$7 implements SelectionListener {
    final DeviceDialog dialog;

    DeviceDialog$7(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        ManageConstraintsDialog manageDialog = new ManageConstraintsDialog(dialog.manufacturer, dialog.parentDialog.getShell(),
                LibraryMessages.ManageConstraintsDialog_ShellTitle, LibraryMessages.ManageConstraintsDialog_DialogTitle);
        if (manageDialog.open() == Window.OK) {
            // Replacing the list, and not only the viewer input, means later reads of
            // constraintList see the edited constraints.
            dialog.constraintList = new ConstraintList(dialog.manufacturer.getConstraints());
            dialog.constraintsViewer.setInput(dialog.constraintList.getConvertedConstraints());
        }

    }

    /**
     * Default selection needs no action here; only a normal selection opens the dialog.
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent e_i) {
    }
}
