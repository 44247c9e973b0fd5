/*
 * Passes each selection change in the device tree to the dialog's treeSelectionChanged, which does
 * all the work; the event itself is never read.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Listener for {@link Tree} {@link DeviceTreeContentProvider}.
 */
class DeviceDialog$16 implements ISelectionChangedListener {
    final DeviceDialog dialog;

    DeviceDialog$16(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent e_i) {
        dialog.treeSelectionChanged();
    }
}
