package com.dravera.ie.pssup.failsafeConfiguration;

/**
 * The 16-bit CRC of failsafe configuration data (object id CRC_16_BIT_ID): generator polynomial
 * {@link EthernetParserConstants#CRC_POLYNOMIAL}, most significant bit first, start value 0.
 */
public class CRC16 {

	/** The CRC of the bytes, in the low 16 bits of the result. */
	public static int calculateCRC(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xff) << 8;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 0x8000) != 0) {
					crc = (crc << 1) ^ EthernetParserConstants.CRC_POLYNOMIAL;
				} else {
					crc <<= 1;
				}
			}
			crc &= 0xffff;
		}
		return crc;
	}
}
