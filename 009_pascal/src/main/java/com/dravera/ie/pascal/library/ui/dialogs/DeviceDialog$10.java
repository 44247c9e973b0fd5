/*
 * Clears the constraints chosen for the current use case and resets the level buttons. It then
 * refreshes the selected-constraints viewer and checks the use case again, so the emptied list is
 * shown and validated.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener that resets the selected constraints
 */
class DeviceDialog$10 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$10(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        dialog.useCase.resetContraintsList();
        dialog.resetLevelButtons();
        dialog.selectedConstraintsViewer.refresh();
        dialog.validateUseCaseRules(dialog.useCase);
    }
}
