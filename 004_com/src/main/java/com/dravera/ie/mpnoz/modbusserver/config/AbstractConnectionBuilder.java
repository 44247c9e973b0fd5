/*
 * Carries the base connection fields, with the types fixed by the constructor and the version
 * defaulting to 0, for AbstractConnection to copy in its builder constructor.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

public class AbstractConnectionBuilder {
	
	ConnectionType connectiontype;
	DeviceType deviceType;
	int version = 0;
	
	public AbstractConnectionBuilder(ConnectionType connectiontype, DeviceType deviceType) {
		super();
		this.connectiontype = connectiontype;
		this.deviceType = deviceType;
	}
	
	public AbstractConnectionBuilder withVersion(int version) {
		this.version = version;
		return this;
	}

}
