/*
 * Named group of devices with a manufacturer; the device list is created lazily and can be
 * replaced wholesale with setDevices.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import java.util.LinkedList;
import java.util.List;

public class DeviceSet {

	private List<Device> devices;
	private Manufacturer manufacturer;
	private String deviceSetName;
	private boolean isDirty;

	public DeviceSet(String deviceName) {
		this.deviceSetName = deviceName;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	/**
	 * Adding a Device here does not set its device field; Device.setDevice links it back
	 * separately.
	 */
	public List<Device> getDevices() {
		if (devices == null) {
			devices = new LinkedList<Device>();
		}
		return devices;
	}

	public void setDeviceName(String deviceName) {
		this.deviceSetName = deviceName;
	}

	public String getDeviceName() {
		return deviceSetName;
	}

	@Override
	public String toString() {
		String toString = "Device ::"; //$NON-NLS-1$
		toString += " deviceSetName = " + deviceSetName + ";"; //$NON-NLS-1$ //$NON-NLS-2$
		return toString;
	}

	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(Manufacturer manufacturer) {
		this.manufacturer = manufacturer;
	}

	/** Marks that the device set was edited in the device dialog. */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}
}
