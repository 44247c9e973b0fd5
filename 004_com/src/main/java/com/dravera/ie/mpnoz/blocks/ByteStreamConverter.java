/*
 * Converts byte and int values to and from their bytestream encoding.
 */
package com.dravera.ie.mpnoz.blocks;

public interface ByteStreamConverter {
	byte toBytestream(byte value);

	byte fromBytestream(byte bytestream);

	int toBytestream(int value);

	int fromBytestream(int bytestream);
}
