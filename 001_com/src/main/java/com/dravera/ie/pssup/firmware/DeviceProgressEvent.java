package com.dravera.ie.pssup.firmware;

import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;

/**
 * A step of the firmware upgrade of one device reached over Ethernet: started, progress or
 * stopped, for the device's connection item.
 */
public class DeviceProgressEvent {

	private final UpgradeEventType type;

	private ConnectionDataItem item;

	public DeviceProgressEvent(UpgradeEventType p_type) {
		type = p_type;
	}

	public UpgradeEventType getEventType() {
		return type;
	}

	public ConnectionDataItem getItem() {
		return item;
	}

	public void setItem(final ConnectionDataItem item) {
		this.item = item;
	}
}
