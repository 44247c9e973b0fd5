package com.dravera.ie.pssup.io.writers;

import com.dravera.ie.pssup.io.IOConstants;

/**
 * Base class for writers that write a byte[] to a card.
 */

public abstract class Writer extends IOConstants {

	private String _message;

	/**
	 * Write the given data
	 */
	public abstract int write(byte[] newTable);

	public abstract int validate(byte[] buffer);

	/**
	 * Returns the error message associated with the class.
	 */
	public String getMessage() {
		return _message;
	}

	/**
	 * Sets the error message associated with the class.
	 */
	public void setMessage(String message) {
		_message = message;
	}
}
