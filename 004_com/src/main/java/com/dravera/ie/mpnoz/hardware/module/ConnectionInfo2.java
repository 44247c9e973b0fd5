package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;

/**
 * This interface exposes the type of connection and the module that it is connected to 
 *
 */
public interface ConnectionInfo2 {
	/**
	 * Read together with getConnectedDeviceType to describe one connection.
	 */
	public ConnectionType getConnectionType();
	public DeviceType getConnectedDeviceType();

}
