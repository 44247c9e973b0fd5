package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.io.ConnectionType2;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;

/**
 * This interface exposes the type of connection and the module that it is connected to 
 *
 */
public interface ConnectionInfo2 {
	/**
	 * Read together with getConnectedDeviceType to describe one connection.
	 */
	public ConnectionType2 getConnectionType();
	public DeviceType getConnectedDeviceType();

}
