/*
 * Stores the show-all button state in DeviceTreeContentProvider's static flag, which every user of
 * that provider shares. It then refreshes the tree and expands it two levels so the changed
 * content is visible.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.dialogs.provider.DeviceTreeContentProvider;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Event listener for the {@link Button}.
 */
class DeviceDialog$6 implements Listener {
    final DeviceDialog dialog;

    DeviceDialog$6(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleEvent(final Event e_i) {
        DeviceTreeContentProvider.showAll = dialog.showAllButton.getSelection();
        dialog.treeViewer.refresh();
        dialog.treeViewer.expandToLevel(2);
    }
}
