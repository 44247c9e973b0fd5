/*
 * Exception that DataConverter throws when a bit index or bit count falls outside the width of the
 * value's type.
 */
package com.dravera.ie.common.util.dconverter;

import com.dravera.ie.common.exceptions.APilzException;

/**
 * Exception for Bit Range Errors
 */
public class PilzBitRangeException extends APilzException {

	private static final long serialVersionUID = -3234777874764653656L;

	public PilzBitRangeException() {
		super();
	}

	public PilzBitRangeException(final String sMsg) {
		super(sMsg);
	}
}
