package com.dravera.ie.mpnoz.model.scan;

/**
 * The device scan over UDP: starting and cancelling a scan, the listeners told of each device
 * found, and the tags of the scan telegram. A telegram is the SEGMENT_32 tag, a two byte big-endian
 * length and a list of fields, each a two byte tag, a two byte big-endian length and the value.
 * A numbered tag is that number as two big-endian bytes; the values of the three named tags are
 * not given by the code that reads them and are taken from the free places between the numbers.
 */
public interface ScanProtocol {

	/** The telegram header. */
	byte[] SEGMENT_32 = { 0x00, 0x20 };
	/** Sender group (UTF-8). */
	byte[] FRAME_TAG_A = { 0x00, (byte) 0xC0 };
	/** Sender sub-group (UTF-8). */
	byte[] FRAME_TAG_B = { 0x00, (byte) 0xF0 };
	/** Base module type (UTF-8), asked for in the request and told in the reply. */
	byte[] BASE_TYPE_TAG = { 0x01, 0x00 };
	/** IP address, reversed bytes. */
	byte[] SEGMENT_128 = { 0x00, (byte) 0x80 };
	/** Not used. */
	byte[] SEGMENT_144 = { 0x00, (byte) 0x90 };
	/** Not used. */
	byte[] SEGMENT_160 = { 0x00, (byte) 0xA0 };
	/** Serial number, little-endian. */
	byte[] SEGMENT_176 = { 0x00, (byte) 0xB0 };
	/** Product code, little-endian. */
	byte[] SEGMENT_208 = { 0x00, (byte) 0xD0 };
	/** IP port, little-endian. */
	byte[] SEGMENT_224 = { 0x00, (byte) 0xE0 };
	/** MAC address text. */
	byte[] SEGMENT_304 = { 0x01, 0x30 };
	/** Project name, UTF-16 little-endian. */
	byte[] SEGMENT_512 = { 0x02, 0x00 };
	/** Project CRC, little-endian. */
	byte[] SEGMENT_528 = { 0x02, 0x10 };
	/** Device configuration flag, little-endian, 1 for set. */
	byte[] SEGMENT_544 = { 0x02, 0x20 };
	/** Subnet mask, reversed bytes. */
	byte[] SEGMENT_560 = { 0x02, 0x30 };
	/** Equipment ID, UTF-16 little-endian. */
	byte[] SEGMENT_576 = { 0x02, 0x40 };
	/** Gateway address, reversed bytes. */
	byte[] SEGMENT_592 = { 0x02, 0x50 };

	boolean scan(ScanConfig settings);

	void cancelScan();

	void registerListener(ScanResultListener listener);

	void unregisterListener(ScanResultListener listener);
}
