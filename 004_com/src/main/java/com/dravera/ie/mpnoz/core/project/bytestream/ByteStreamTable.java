package com.dravera.ie.mpnoz.core.project.bytestream;

/**
 * Layout of the time stamp check sum in the default program byte stream.
 */
public class ByteStreamTable {
	/** The time stamp check sum takes 8 bytes. */
	public static byte[] timeStampCheckSum = new byte[8];
}
