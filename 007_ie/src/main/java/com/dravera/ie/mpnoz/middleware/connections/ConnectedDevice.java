/*
 * Mutable holder that pairs a port name with a registry path; the constructor takes the port name
 * first.
 */
package com.dravera.ie.mpnoz.middleware.connections;

/**
 * Represents a connected device identified by its port name and registry key.
 */

public class ConnectedDevice {
	
	private String _portName;
	private String _registryPath;

	public ConnectedDevice(String portName, String registryPath) {
		this._portName = portName;
		this._registryPath = registryPath;
	}


	public String getPortName() {
		return _portName;
	}


	public void setPortName(String _portName) {
		this._portName = _portName;
	}


	public void setRegistryPath(String _registryPath) {
		this._registryPath = _registryPath;
	}


	public String getRegistryPath() {
		return _registryPath;
	}
	
	

}
