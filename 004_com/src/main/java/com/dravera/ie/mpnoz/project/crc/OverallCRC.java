/*
 * Overall CRC stream that adds a certification check on bytes 4 and 5 and a reset that zeroes only
 * bytes 0 to 3, leaving certification in place.
 */
package com.dravera.ie.mpnoz.project.crc;

class OverallCRC extends CRCBase {

	private static final long serialVersionUID = 6190501517027748483L;

	public OverallCRC(CRCManager crcManager) {
		super(crcManager);
	}

	public OverallCRC(CRCManager crcManager, byte[] cRCByteStream) {
		super(crcManager, cRCByteStream);
	}

	@Override
	public boolean clearAllByteStreams() {
		super.clearAllByteStreams();
		return true;
	}

	/**
	 * Both flag bytes must equal 1, the value certifyProject writes.
	 */
	public boolean isCertified() {
		return crcByteStream[CERT_INDEX_1] == 1 && crcByteStream[CERT_INDEX_2] == 1;
	}

	public void resetCRCByteStream() {
		int index = 4;
		for (int i = 0; i < index; i++) {
			crcByteStream[i] = (byte)0;
		}
	}

}
