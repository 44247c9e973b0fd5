/*
 * Validation CRC stream using the base layout; CRCManager compares its first two bytes against the
 * overall table CRC, and clearByteStream zeroes it.
 */
package com.dravera.ie.mpnoz.project.crc;

class ValidationCRC extends CRCBase {

	private static final long serialVersionUID = -6064187823846308734L;

	public ValidationCRC(CRCManager crcManager) {
		super(crcManager);
	}

	public ValidationCRC(CRCManager crcManager, byte[] byteStream) {
		super(crcManager, byteStream);
	}

	public void clearByteStream() {
		super.clearAllByteStreams();
	}

}
