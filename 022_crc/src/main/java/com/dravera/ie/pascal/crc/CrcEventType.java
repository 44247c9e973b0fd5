package com.dravera.ie.pascal.crc;

/**
 * Kinds of CRC events sent to the subscribed {@link ICrcEventListener}s.
 */
public enum CrcEventType {

	/**
	 * A new CRC has been written to a file; the event object is the CRC value.
	 */
	CrcWrite
}
