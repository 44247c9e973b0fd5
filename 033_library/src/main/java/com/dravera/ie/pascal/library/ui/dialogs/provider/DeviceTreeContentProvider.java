/*
 * Feeds a JFace tree viewer with a manufacturer's device hierarchy: one device set at the root,
 * its devices below it, each device's use cases below those, and a use case's device type as a
 * leaf. The viewer input must be a Manufacturer; inputChanged keeps its device set, which
 * getElements then returns as the only root. The static showAll flag is read on each getChildren
 * call and is shared by all instances, so when it is false only editable devices and their use
 * cases are listed.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class DeviceTreeContentProvider implements ITreeContentProvider {
	
	private DeviceSet deviceSet;
	/**
	 * Static, so one assignment affects every instance; a new value only applies to children
	 * fetched after it.
	 */
	public static boolean showAll = true;
	
	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// A null input leaves the previously stored device set in place.
		if(newInput != null)
			this.deviceSet = ((Manufacturer)newInput).getDeviceSet();
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if(parentElement instanceof DeviceSet)
		{
			DeviceSet deviceSet = (DeviceSet) parentElement;
			if(showAll)
				return deviceSet.getDevices().toArray();
			else
			{
				List<Device> filteredDevices = new LinkedList<Device>();
				for(Device device : deviceSet.getDevices())
				{
					if(device.isEditable())
						filteredDevices.add(device);
				}
				return filteredDevices.toArray();
			}
		}
		if(parentElement instanceof Device)
		{
			Device device = (Device) parentElement;
			
			if(showAll)
			{
				return device.getUseCases().toArray();
			}
			else
			{
				// When filtering, a non-editable device yields no use cases, so it never expands
				// even if shown.
				if(device.isEditable())
					return device.getUseCases().toArray();
				else
					return new Object[]{};
			}
		}
		else if(parentElement instanceof UseCase)
		{
			UseCase useCase = (UseCase) parentElement;
			return new Object[]{useCase.getDeviceType()};
		}
		return null;
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if(element instanceof DeviceSet)
			return true;
		else if(element instanceof Device)
			return true;
		else
			return false;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return new Object[]{deviceSet};
	}

}
