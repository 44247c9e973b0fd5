package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the deleteButton.
 */
class DeviceDialog$19 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$19(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        // A selected use case takes priority: only the use case is deleted, not its device.
        if (dialog.useCase != null) {
            // get device of the selected use case
            final Device device = dialog.useCase.getDevice();

            // get index of the use case before deletion
            final int deleteIndex = dialog.findUseCaseIndex(dialog.useCase.getInternalId(), device);

            // remove selected use case
            device.getUseCases().remove(deleteIndex);
            // The device is revalidated after the removal so stale errors from the deleted use
            // case are dropped.
            dialog.validateBusinessRulesAndMandatoryFields(device);

            // select next or previous use case
            dialog.selectDeviceAndUseCase(device, !device.getUseCases().isEmpty() ? (UseCase) device.getUseCases().get(0) : null);
        } else if (dialog.device != null) {
            // get index of the device before deletion
            final int deleteIndex = dialog.findDeviceIndex(dialog.device.getInternalId(), dialog.deviceSet.getDevices());

            // remove selected device
            final Device removedDevice = (Device) dialog.deviceSet.getDevices().remove(deleteIndex);

            // update invalid data
            if (dialog.isDeviceFlagged(removedDevice)) {
                // entry can be deleted, device is valid again
                dialog.deviceValidation.getInvalidDevices().remove(Integer.valueOf(removedDevice.getInternalId()));
            }
            // The identifier bookkeeping is cleared before the full revalidation, so duplicate
            // checks no longer count the removed device.
            dialog.removeSameIdentifierEntry(removedDevice.getIdentifier(), removedDevice.getInternalId());
            // The no-argument form validates the whole set, because removing one device can
            // resolve conflicts in others.
            dialog.validateBusinessRulesAndMandatoryFields();

            // select next or previous device
            dialog.selectDevice(!dialog.deviceSet.getDevices().isEmpty() ? (Device) dialog.deviceSet.getDevices().get(0) : null);
        }
    }
}
