package com.dravera.ie.mpnoz.exceptions;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Thrown if the item to be updated is read-only and cannot be updated.
 */
public class ReadOnlyUpdateException extends Exception {

	private static final long serialVersionUID = -9032380065308672127L;

	/**
	 * Appends a space and the localized read-only suffix to the message. A null message throws
	 * NullPointerException.
	 */
	public ReadOnlyUpdateException(String message) {
		super(new StringBuilder(message).append(" ").append(
				MPNOZResourceManager.instance().getResourceString("IsReadOnlyCannotUpdate")).toString());
	}
}
