/*
 * Fills the device tree's context menu just before it opens. When the first selected element is a
 * device, one duplicate action for that device is added; otherwise the menu is left as it is.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.dialogs.actions.DuplicateDeviceAction;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * IMenuListener for the {@link Tree}#getMenu().
 */
class DeviceDialog$15 implements IMenuListener {
    final DeviceDialog dialog;

    DeviceDialog$15(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void menuAboutToShow(IMenuManager manager_i) {
        // Both checks must pass before the cast: an empty selection or one that is not structured
        // adds nothing.
        if (!dialog.treeViewer.getSelection().isEmpty() && dialog.treeViewer.getSelection() instanceof IStructuredSelection) {
            IStructuredSelection selection = ((IStructuredSelection) dialog.treeViewer.getSelection());
            if (selection.getFirstElement() instanceof Device) {
                Device device = ((Device) selection.getFirstElement());
                final DuplicateDeviceAction duplicateDeviceAction = new DuplicateDeviceAction(device, dialog);
                // Enablement follows the dialog's current device, not the element that was
                // clicked: the action is disabled when there is no current device or it is not
                // editable.
                duplicateDeviceAction.setEnabled(dialog.device != null && dialog.device.isEditable());
                manager_i.add(duplicateDeviceAction);
            }
        }
    }
}
