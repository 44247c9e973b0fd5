/*
 * Exposes the devices of one component list entry to the Eclipse properties view. Each device
 * becomes one row, and the Device object itself is that row's id. getPropertyDescriptors asks
 * ComponentListUtil for the entry's devices and copies the descriptors into an array.
 * getPropertyValue later receives a Device id back and wraps it in a
 * ComponentDevicePropertySource. The source is read-only: writes and resets do nothing, and
 * isPropertySet always reports false.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ComponentDevicesTabPropertySource implements
		IPropertyViewContstants, IPropertySource {

	/**
	 * May be null; fetchDevices then returns null and the view shows no rows.
	 */
	private ComponentListEntry listEntry;

	public ComponentDevicesTabPropertySource(ComponentListEntry listEntry) {
		this.listEntry = listEntry;
	}

	@Override
  public IPropertyDescriptor[] getPropertyDescriptors() {

		IPropertyDescriptor[] descriptors;
		List<IPropertyDescriptor> list = this.buildDescriptors();
		descriptors = new IPropertyDescriptor[list.size()];
		int i = 0;
		// Copies the list in order, so descriptor i is device i; an empty list gives a zero-length
		// array.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			IPropertyDescriptor descriptor = (IPropertyDescriptor) iterator.next();
			descriptors[i] = descriptor;
			i++;
		}
		return descriptors;
	}

	private List<IPropertyDescriptor> buildDescriptors() {

		List<IPropertyDescriptor> list = new ArrayList<IPropertyDescriptor>();
		List<Device> devices = fetchDevices(listEntry);
		IPropertyDescriptor descriptor;
		if (devices != null && !devices.isEmpty()) {

			for (int i = 0; i < devices.size(); i++) {
				Device device = devices.get(i);
				// The Device serves as the descriptor id, so getPropertyValue gets it back
				// directly. Every row has the same display name, IDENTIFIER.
				descriptor = new PropertyDescriptor(device, IDENTIFIER);
				list.add(i, descriptor);
			}
		} else {
			// Covers both a null and an empty device list, giving an empty list rather than null.
			return list;
		}
		return list;
	}

	private List<Device> fetchDevices(ComponentListEntry listEntry) {

		List<Device> devices = null;
		if (listEntry != null) {
			// Queried again on each call, so the rows follow the entry's current devices.
			devices = ComponentListUtil.getListUtil()
					.getDevicesFromComponentListEntry(listEntry);
		}
		return devices;
	}

	@Override
  public Object getPropertyValue(Object id) {

		// Only ids built by buildDescriptors match. Any other id, including null, returns null.
		if (id instanceof Device) {
			Device device = (Device) id;
			// Builds a new nested source on every call from the device, this entry and the
			// device's identifier.
			ComponentDevicePropertySource propertySource = new ComponentDevicePropertySource(
					device, this.listEntry, device.getIdentifier(), true);
			return propertySource;
		}
		return null;
	}

	@Override
  public Object getEditableValue() {
		return null;
	}

	@Override
  public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
  public void resetPropertyValue(Object id) {

	}

	@Override
  public void setPropertyValue(Object id, Object value) {

	}

}
