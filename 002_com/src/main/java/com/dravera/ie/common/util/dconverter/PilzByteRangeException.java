/*
 * Exception DataConverter's readUnsignedByte methods throw when a byte index exceeds the byte
 * count of the value.
 */
package com.dravera.ie.common.util.dconverter;

import com.dravera.ie.common.exceptions.APilzException;

/**
 * Exception for Byte Range Errors
 */
public class PilzByteRangeException extends APilzException {

	private static final long serialVersionUID = 6411195781956507497L;

	public PilzByteRangeException(final String sMsg) {
		super(sMsg);
	}

}
