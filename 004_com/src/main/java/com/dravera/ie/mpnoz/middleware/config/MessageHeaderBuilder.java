/*
 * Builds the two fixed byte headers, primary and secondary, as fresh ByteArrayOutputStream objects
 * that callers can read or append to. Each builder writes the same sequence: a two-part prefix, a
 * version, two one-byte flags, then nine payload codes A to I. The write order alone sets the byte
 * layout. The two headers share the same prefix value and differ in version, flags and codes. Each
 * secondary code is its primary code plus 0x10, for example 0xD081 and 0xD091, or 0xD002 and
 * 0xD012.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.ByteArrayOutputStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class MessageHeaderBuilder {

	/**
	 * This is only the initial capacity of each stream. If shortToBytes gives two bytes, the parts
	 * sum to 2 + 2 + 1 + 1 + 9 × 2 = 24. A larger header would still be written, because
	 * ByteArrayOutputStream grows as needed.
	 */
	public static final int HEADER_SIZE = 24;
	
	public static final byte[] primaryPrefix = ByteStreamUtils.shortToBytes(0x0029);
	public static final byte[] secondaryPrefix = ByteStreamUtils.shortToBytes(0x0029);

	public static final byte[] primaryVersion = ByteStreamUtils.shortToBytes(0x0001);
	public static final byte[] secondaryVersion = ByteStreamUtils.shortToBytes(0x0004);

	public static final byte[] primaryFlagOne = new byte[] {0x01};
	public static final byte[] secondaryFlagFour = new byte[] {0x04};
	
	public static final byte[] primaryFlagTwo = new byte[] {0x01};
	public static final byte[] secondaryFlagTwo = new byte[] {0x02};

	public static final byte[] primaryPayloadA = ByteStreamUtils.shortToBytes(0xD081);
	public static final byte[] secondaryPayloadA = ByteStreamUtils.shortToBytes(0xD091);

	public static final byte[] primaryPayloadB = ByteStreamUtils.shortToBytes(0xD082);
	public static final byte[] secondaryPayloadB = ByteStreamUtils.shortToBytes(0xD092);

	public static final byte[] primaryPayloadC = ByteStreamUtils.shortToBytes(0xD083);
	public static final byte[] secondaryPayloadC = ByteStreamUtils.shortToBytes(0xD093);

	public static final byte[] primaryPayloadD = ByteStreamUtils.shortToBytes(0xD084);
	public static final byte[] secondaryPayloadD = ByteStreamUtils.shortToBytes(0xD094);

	public static final byte[] primaryPayloadE = ByteStreamUtils.shortToBytes(0xD085);
	public static final byte[] secondaryPayloadE = ByteStreamUtils.shortToBytes(0xD095);
	
	public static final byte[] primaryPayloadF = ByteStreamUtils.shortToBytes(0xD002);
	public static final byte[] secondaryPayloadF = ByteStreamUtils.shortToBytes(0xD012);
	
	public static final byte[] primaryPayloadG = ByteStreamUtils.shortToBytes(0xD003);
	public static final byte[] secondaryPayloadG = ByteStreamUtils.shortToBytes(0xD013);
	
	public static final byte[] primaryPayloadH = ByteStreamUtils.shortToBytes(0xD004);
	public static final byte[] secondaryPayloadH = ByteStreamUtils.shortToBytes(0xD014);
	
	public static final byte[] primaryPayloadI = ByteStreamUtils.shortToBytes(0xD005);
	public static final byte[] secondaryPayloadI = ByteStreamUtils.shortToBytes(0xD015);

	/**
	 * Build the primary header: prefix, version, two flags and the primary payload codes.
	 */
	public static final ByteArrayOutputStream buildPrimaryHeader() {
		// Each call creates a new stream, so bytes a caller appends to one result never show up in
		// a later header.
		ByteArrayOutputStream primaryHeader = new ByteArrayOutputStream(HEADER_SIZE);
		
		// The write(byte[], int, int) overload of ByteArrayOutputStream throws no IOException, so
		// no try block is needed. Reordering these calls changes the header's byte positions.
		primaryHeader.write(primaryPrefix, 0, primaryPrefix.length);
		primaryHeader.write(primaryVersion, 0, primaryVersion.length);
		primaryHeader.write(primaryFlagOne, 0, primaryFlagOne.length);
		primaryHeader.write(primaryFlagTwo, 0, primaryFlagTwo.length);
		
		primaryHeader.write(primaryPayloadA, 0, primaryPayloadA.length);
		primaryHeader.write(primaryPayloadB, 0, primaryPayloadB.length);
		primaryHeader.write(primaryPayloadC, 0, primaryPayloadC.length);
		primaryHeader.write(primaryPayloadD, 0, primaryPayloadD.length);
		primaryHeader.write(primaryPayloadE, 0, primaryPayloadE.length);

		primaryHeader.write(primaryPayloadF, 0, primaryPayloadF.length);
		primaryHeader.write(primaryPayloadG, 0, primaryPayloadG.length);
		primaryHeader.write(primaryPayloadH, 0, primaryPayloadH.length);
		primaryHeader.write(primaryPayloadI, 0, primaryPayloadI.length);
		return primaryHeader;
	}

	/**
	 * Build the secondary header: prefix, version, two flags and the secondary payload codes.
	 */
	public static final ByteArrayOutputStream buildSecondaryHeader() {
		// This follows the same layout as buildPrimaryHeader. Only the constants differ: version
		// 0x0004, flags 0x04 and 0x02, and codes offset by 0x10.
		ByteArrayOutputStream secondaryHeader = new ByteArrayOutputStream(HEADER_SIZE);
		
		secondaryHeader.write(secondaryPrefix, 0, secondaryPrefix.length);
		secondaryHeader.write(secondaryVersion, 0, secondaryVersion.length);
		secondaryHeader.write(secondaryFlagFour, 0, secondaryFlagFour.length);
		secondaryHeader.write(secondaryFlagTwo, 0, secondaryFlagTwo.length);
		
		secondaryHeader.write(secondaryPayloadA, 0, secondaryPayloadA.length);
		secondaryHeader.write(secondaryPayloadB, 0, secondaryPayloadB.length);
		secondaryHeader.write(secondaryPayloadC, 0, secondaryPayloadC.length);
		secondaryHeader.write(secondaryPayloadD, 0, secondaryPayloadD.length);
		secondaryHeader.write(secondaryPayloadE, 0, secondaryPayloadE.length);
		
		secondaryHeader.write(secondaryPayloadF, 0, secondaryPayloadF.length);
		secondaryHeader.write(secondaryPayloadG, 0, secondaryPayloadG.length);
		secondaryHeader.write(secondaryPayloadH, 0, secondaryPayloadH.length);
		secondaryHeader.write(secondaryPayloadI, 0, secondaryPayloadI.length);
		return secondaryHeader;
	}

}
