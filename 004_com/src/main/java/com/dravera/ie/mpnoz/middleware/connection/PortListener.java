/*
 * Receives device interface events from the port monitoring layer and passes insertions to
 * DeviceMonitor.addDevice and removals to removeDevice. Events of any other type are ignored.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceInterfaceEvent;
import com.dravera.ie.mpnoz.io.PortMonitoring.EventType;
import com.dravera.ie.mpnoz.io.PortMonitoring.IPortListener;

class PortListener implements IPortListener {
	final DeviceMonitor deviceMonitor;

	PortListener(DeviceMonitor deviceMonitor) {
		this.deviceMonitor = deviceMonitor;
	}

	@Override
	public void notifyDeviceEvent(DeviceInterfaceEvent evt) {
		DeviceMonitor.LOGGER.trace("DeviceInterfaceEvent received:" + evt);
		// equals, rather than ==, compares the event type constants.
		if (evt.getEventType().equals(EventType.INSERTION)) {
			deviceMonitor.addDevice(evt);
		} else if (evt.getEventType().equals(EventType.REMOVAL)) {
			deviceMonitor.removeDevice(evt);
		}
	}
}
