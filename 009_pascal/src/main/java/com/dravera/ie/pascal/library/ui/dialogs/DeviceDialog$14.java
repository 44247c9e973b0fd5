/*
 * Copies the archive check box's selection into the dialog's current device on each event, with no
 * validation or refresh afterwards.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Event listener for the {@link Button}.
 */
class DeviceDialog$14 implements Listener {
    final DeviceDialog dialog;

    DeviceDialog$14(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleEvent(final Event e_i) {
        dialog.device.setArchive(dialog.archiveButton.getSelection());
    }
}
