/*
 * Keeps the most recently bound CRC service in one static field, which getCrcService hands out to
 * any caller, returning null before the first bind or after an unbind.
 */
package com.dravera.ie.safetydata.service;

import com.dravera.ie.pascal.crc.ICrcService;

public class CrcServiceConsumer {
	private static volatile ICrcService crcService;

	public synchronized void bindCrcService(ICrcService cService) {
		crcService = cService;
	}

	public synchronized void unBindCrcService(ICrcService cService) {
		// Clears the field whatever instance is passed.
		crcService = null;
	}

	/**
	 * @return the crcService
	 */
	public synchronized static ICrcService getCrcService() {
		return crcService;
	}
}
