/*
 * Maps each device type to its one-byte wire code and back; fromByte returns null for unknown
 * codes.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum DeviceType {

	PITModeReader(0x01), PITModeTouch(0x02);

	private final byte _type;

	/**
	 * Built after the constants exist; a duplicate code would make Collectors.toMap throw while
	 * the class loads.
	 */
	private static final Map<Byte, DeviceType> BY_TYPE = Arrays.stream(DeviceType.values()).collect(Collectors.toMap(t -> t._type, t -> t));

	DeviceType(int type) {
		this._type = (byte) type;
	}

	public byte asByte() {
		return _type;
	}

	public static DeviceType fromByte(byte t) {
		return BY_TYPE.get(t);
	}
}
