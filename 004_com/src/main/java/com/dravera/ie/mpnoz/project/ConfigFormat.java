/*
 * Maps each configuration format to the one-byte id that getFormatId returns; INVALID_FORMAT uses
 * 0xFF.
 */
package com.dravera.ie.mpnoz.project;

public enum ConfigFormat
{

	SMART_CONFIG((byte) 0x00),
	DEVICE_PROG((byte) 0x01),
	MAIN_PROG_FS((byte) 0x02),
	MAIN_PROG_ST((byte) 0x03),
	ETHERNET_CONFIG((byte) 0xC0),
	INVALID_FORMAT((byte) 0xFF);

	private final byte format;

	private ConfigFormat(byte format) {
		this.format = format;
	}

	public byte getFormatId() {
		return format;
	}
}
