package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the newDeviceTreeItemButton.
 */
class DeviceDialog$17 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$17(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        // create new empty device
        Device newDevice = new Device(dialog.deviceSet);

        // When the action works on a device set, the new device takes the set's shared name.
        if (ActionUtil.isDeviceSelected(dialog.action)) {
            newDevice.getName().setText(dialog.deviceSet.getDeviceName());
        }

        // add device to the device set
        dialog.deviceSet.getDevices().add(newDevice);

        // add use case to the device
        newDevice.getUseCases().add(new UseCase(newDevice));

        // validation
        dialog.validateBusinessRulesAndMandatoryFields(newDevice);

        // The set is expanded so the new device shows up in the tree.
        dialog.expandDeviceSet();
    }
}
