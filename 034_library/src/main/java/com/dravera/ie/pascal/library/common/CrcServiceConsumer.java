/*
 * Keeps one ICrcService in a static volatile field: bind and unbind on any instance set or clear
 * it, and static callers read it, getting null while none is bound.
 */
package com.dravera.ie.pascal.library.common;

import com.dravera.ie.pascal.crc.ICrcService;

/**
 * Consumer object for binding and unbinding the CrcService.
 */
public class CrcServiceConsumer {

	private static volatile ICrcService crcService = null;

	public synchronized void bindCrcService(ICrcService crcService) {
		CrcServiceConsumer.crcService = crcService;
	}

	public synchronized void unBindCrcService(ICrcService crcService) {
		// Clears the field whichever service is passed in.
		CrcServiceConsumer.crcService = null;
	}

	public static synchronized ICrcService getCrcService() {
		return CrcServiceConsumer.crcService;
	}
}
