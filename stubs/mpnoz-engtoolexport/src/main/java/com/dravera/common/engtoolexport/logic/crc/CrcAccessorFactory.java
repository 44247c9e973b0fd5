/*
 * Stand-in for the engineering tool export library: hands out the interface CRC calculator.
 */
package com.dravera.common.engtoolexport.logic.crc;

public enum CrcAccessorFactory {
	INSTANCE;

	private final CrcAccessor crcAccessor = new CrcAccessor();

	public CrcAccessor getCrcAccessor() {
		return crcAccessor;
	}
}
