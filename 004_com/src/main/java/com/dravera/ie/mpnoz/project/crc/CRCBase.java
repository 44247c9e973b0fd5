/*
 * Holds a six-byte CRC stream laid out as section 1 (bytes 0 and 1, the table CRC), section 2
 * (bytes 2 and 3, the password CRC) and two certification flag bytes at 4 and 5. OverallCRC and
 * ValidationCRC reuse this layout, and CRCManager writes sections into it and reads bytes back.
 * The byte-array constructor stores the given array itself as the stream, so later writes show up
 * in the caller's array.
 */
package com.dravera.ie.mpnoz.project.crc;

import java.io.Serializable;

public abstract class CRCBase implements CRCSectionHolder, Serializable {

	private static final long serialVersionUID = -4263391560598695347L;
	protected byte[] crcByteStream;
	protected CRCManager crcManager;
	public static final byte CERT_INDEX_1 = 4,
			CERT_INDEX_2 = 5,
			CERTIFIED_VALUE = 1; 

	/**
	 * clearStream finds the stream null here and allocates STREAM_LENGTH zero bytes.
	 */
	public CRCBase(CRCManager crcManager) {
		this.crcManager = crcManager;
		this.clearStream();
	}

	public CRCBase(CRCManager crcManager, byte[] crcByteStream) {
		this.crcManager = crcManager;
		this.crcByteStream = crcByteStream;
	}

	@Override
	public byte[] getCRCByteStream() {
		return crcByteStream;
	}

	/**
	 * Copies from index 0 into the held array, allocating six bytes first when it is zero-length;
	 * bytes past the source length keep their old values.
	 */
	public void setCRCByteStream(byte[] crcByteStream) {

		if(this.crcByteStream .length == 0)
			this.crcByteStream = new byte[CRCProvider.STREAM_LENGTH];
		
		for (int i = 0; i < crcByteStream.length; i++) {
			this.crcByteStream[i] = crcByteStream[i];
		}
	}

	public boolean clearAllByteStreams() {
		clearStream();
		return true;
	}

	public boolean setTableCRC(byte byte1, byte byte2) {
		crcByteStream[0] = byte1;
		crcByteStream[1] = byte2;
		return true;
	}

	public boolean setPasswordCRC(byte byte1, byte byte2) {
		crcByteStream[2] = byte1;
		crcByteStream[3] = byte2;
		return true;
	}

	public void setTableCRC(byte[] tableCRCByteStream) {
	}

	public void setPasswordCRC(byte[] pwCRCByteStream) {
	}

	public void setOverallCRC(byte[] overallCRCByteStream) {
	}

	/**
	 * Allocates when null, otherwise zeroes the first STREAM_LENGTH bytes in place so holders of
	 * the array see the cleared values.
	 */
	public boolean clearStream() {

		if (crcByteStream == null) {
			crcByteStream = new byte[CRCProvider.STREAM_LENGTH];
		} else {
			for (int i = 0; i < CRCProvider.STREAM_LENGTH; i++) {
				crcByteStream[i] = (byte) 0;
			}
		}

		return true;
	}

	// sections are numbered from 1, each one takes two bytes
	@Override
	public boolean setCRCSection(byte index, byte b1, byte b2) {
		// Index 1 maps to bytes 0 and 1, index 2 to bytes 2 and 3, and index 3 to bytes 4 and 5,
		// which are the certification bytes.
		crcByteStream[(index*2)-2] = b1;
		crcByteStream[(index*2)-1] = b2;
		return true;
	}

	public CRCManager getCRCManager() {
		return crcManager;
	}

	public boolean setCRCManager(CRCManager crcM) {
		crcManager = crcM;
		return true;
	}

	@Deprecated
	public void printCRCByteStream() {
		for (byte b : crcByteStream) {
			System.out.print(b + " ");
		}
		System.out.println();
	}

	/**
	 * Both flag bytes are set to 1; OverallCRC.isCertified reports true only when both equal 1.
	 */
	public boolean certifyProject() {
		crcByteStream[CERT_INDEX_1] = CERTIFIED_VALUE;
		crcByteStream[CERT_INDEX_2] = CERTIFIED_VALUE;
		return true;
	}

	public boolean uncertifyProject() {
		crcByteStream[CERT_INDEX_1] = 0;
		crcByteStream[CERT_INDEX_2] = 0;
		return true;
	}

}
