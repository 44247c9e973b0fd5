package com.dravera.ie.mpnoz.core.project.bytestream;

/**
 * Layout of the time stamp check sum in the default program byte stream.
 */
public class ByteStreamTable {
	/**
	 * The two bytes between the container's length field and its padding byte (OverallProgramContainer
	 * writes its sub-table count at byte 11, the directory entries after it).
	 */
	public static byte[] timeStampCheckSum = new byte[2];
}
