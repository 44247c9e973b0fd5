package com.dravera.ie.mpnoz.io.PortMonitoring;

/**
 * Stand-in for the Windows port monitor: receives the device events that a USBEventProcessor
 * delivers.
 */
public interface IPortListener {

	void notifyDeviceEvent(DeviceInterfaceEvent evt);
}
