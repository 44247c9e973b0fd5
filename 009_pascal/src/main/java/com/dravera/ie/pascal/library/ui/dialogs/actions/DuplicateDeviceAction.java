/*
 * A JFace action that clones a device, adds the clone to the device list of the set that owns the
 * original, has the dialog validate the clone, and refreshes the dialog's viewer so the copy shows
 * up.
 */
package com.dravera.ie.pascal.library.ui.dialogs.actions;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.LibraryUIPlugin;
import com.dravera.ie.pascal.library.ui.dialogs.DeviceDialog;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class DuplicateDeviceAction extends Action{

	private final Device device;
	private final DeviceDialog deviceDialog;
	
	public DuplicateDeviceAction(final Device device, final DeviceDialog deviceDialog) {
		this.device = device;
		this.deviceDialog = deviceDialog;
	}
	
	@Override
	public String getText() {
		return LibraryMessages.DeviceDialog_Device_Duplicate;
	}
	
	@Override
	public ImageDescriptor getImageDescriptor() {
		return LibraryUIPlugin.getImageDescriptor("icons/app/clone.png");
	}
	
	@Override
	public void run() {
		Device dev = new Device(device);//to duplicate data
		device.getDevice().getDevices().add(dev);//to save/update model
		deviceDialog.validateBusinessRulesAndMandatoryFields(dev);
		// Without this refresh the new entry would not appear in the viewer.
		deviceDialog.getViewer().refresh();
		
	}

}
