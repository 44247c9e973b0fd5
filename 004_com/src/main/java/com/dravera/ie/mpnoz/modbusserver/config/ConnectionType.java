/*
 * Maps each connection type to its one-byte wire code, and back again through a map built when the
 * class loads.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ConnectionType {

	 ModbusMasterConnection(0x01),
     CommonModbusServer(0x02);
	 
	 
	/**
	 * Collectors.toMap throws on duplicate keys, so two constants sharing a code would fail class
	 * loading; fromByte returns null for any code not listed.
	 */
	private static final Map<Byte, ConnectionType> BY_TYPE = Arrays.stream(ConnectionType.values()).collect(Collectors.toMap(t -> t._type, t -> t));
	
	private final byte _type;

	ConnectionType(int type) {
		_type = (byte)type;
	}
	
	public byte asByte() {
		return _type;
	}
	
	public static ConnectionType fromByte(byte t) {
		return BY_TYPE.get(t);
	}
}
