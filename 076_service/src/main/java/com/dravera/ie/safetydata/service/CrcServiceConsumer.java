package com.dravera.ie.safetydata.service;

import com.dravera.ie.pascal.crc.ICrcService;

/**
 * The {@linkplain CrcServiceConsumer} class is used to store the {@linkplain ICrcService} instance.
 * 
 * 
 */
public class CrcServiceConsumer {

	/**
	 * Reference to the {@linkplain ICrcService} instance
	 */
	private static volatile ICrcService crcService;

	/**
	 * Method to bind CRC service
	 * 
	 * @param argCrcService
	 */
	public synchronized void bindCrcService(final ICrcService argCrcService) {
		// The field is static, so every instance shares one service, and binding replaces any
		// service bound before.
		crcService = argCrcService;
	}

	/**
	 * Method to release the CRC service
	 * 
	 * @param argCrcService
	 */
	public synchronized void unBindCrcService(final ICrcService argCrcService) {
		// The field is cleared whatever service is passed, so getCrcService returns null until the
		// next bind.
		crcService = null;
	}

	/**
	 * Method to return CRC service instance
	 * 
	 * @return
	 */
	public static synchronized ICrcService getCrcService() {
		// Callers must handle null, because this is null before any bind and after an unbind.
		return crcService;
	}

}
