/*
 * Lets callers write a two-byte CRC section by index and read the whole stream.
 */
package com.dravera.ie.mpnoz.project.crc;

public interface CRCSectionHolder {

	public boolean setCRCSection(byte index, byte byte1, byte byte2);
	
	public byte[] getCRCByteStream();
}
