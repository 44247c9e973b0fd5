/*
 * Holds the fields every connection shares: connection type, device type and version. They are set
 * from a builder or copied from another connection. The no-arg constructor leaves the defaults:
 * master connection, reader device and version 0. getDeviceId packs the two type codes into one
 * short, and equals and hashCode cover all three fields.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.google.common.primitives.Shorts;

public abstract class AbstractConnection {

	private ConnectionType _connectiontype = ConnectionType.ModbusMasterConnection;
	private DeviceType _deviceType = DeviceType.PITModeReader;
	private int _version = 0;

	protected static AbstractConnectionBuilder newBuilder(ConnectionType connectiontype, DeviceType deviceType) {
		return new AbstractConnectionBuilder(connectiontype, deviceType);
	}

	protected AbstractConnection(AbstractConnectionBuilder builder) {
		_connectiontype = builder.connectiontype;
		_deviceType = builder.deviceType;
		_version = builder.version;
	}
	
	public AbstractConnection() { }

	protected AbstractConnection(AbstractConnection connectionConfig) {
		this._connectiontype = connectionConfig._connectiontype;
		this._deviceType = connectionConfig._deviceType;
		this._version = connectionConfig._version;
	}

	public ConnectionType getConnectionType() {
		return _connectiontype;
	}

	public DeviceType getDeviceType() {
		return _deviceType;
	}

	public short getDeviceId() {
		// Guava's Shorts.fromBytes puts the first byte high, so a master connection with a reader
		// device (0x01, 0x01) gives 0x0101 and a server with a touch device gives 0x0202; the
		// encoder writes this short, and the parser reads its two bytes back in the same order.
		return Shorts.fromBytes(_connectiontype.asByte(), _deviceType.asByte());
	}
	
	public int getVersion() {
		return _version;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_connectiontype == null) ? 0 : _connectiontype.hashCode());
		result = prime * result + ((_deviceType == null) ? 0 : _deviceType.hashCode());
		result = prime * result + _version;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a reader and a touch connection with equal base fields
		// are never equal.
		if (getClass() != obj.getClass())
			return false;
		AbstractConnection other = (AbstractConnection) obj;
		if (_connectiontype != other._connectiontype)
			return false;
		if (_deviceType != other._deviceType)
			return false;
		if (_version != other._version)
			return false;
		return true;
	}

}
