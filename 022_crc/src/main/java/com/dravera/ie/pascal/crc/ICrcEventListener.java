package com.dravera.ie.pascal.crc;

/**
 * Listener of the CRC events of the {@link ICrcService}.
 */
public interface ICrcEventListener {

	/**
	 * Handles a CRC event.
	 *
	 * @param crcEvent
	 *            the event
	 */
	void handleCrcEvent(CrcEvent crcEvent);
}
