/*
 * Appends a new empty use case to the dialog's current device and disables the use case button. It
 * then validates the new use case and expands the tree below the device.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the newUseCaseButton.
 */
class DeviceDialog$18 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$18(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        List<UseCase> useCases = dialog.device.getUseCases();
        UseCase newUseCase = new UseCase(dialog.device);
        useCases.add(newUseCase);

        dialog.useCaseButton.setEnabled(false);
        dialog.validateUseCaseRules(newUseCase);

        // Expanding the device to level 2 shows its direct children, which include the use case
        // just added.
        dialog.treeViewer.expandToLevel(dialog.device, 2);
    }
}
