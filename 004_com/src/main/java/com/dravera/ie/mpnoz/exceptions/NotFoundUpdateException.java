package com.dravera.ie.mpnoz.exceptions;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Thrown if the item to be updated cannot be found.
 */
public class NotFoundUpdateException extends Exception {

	private static final long serialVersionUID = -7138256981072492255L;

	/**
	 * Message is the given text, a space, then the localized "cannot be found" suffix.
	 * StringBuilder(String) throws NullPointerException on null.
	 */
	public NotFoundUpdateException(String message) {
		super(new StringBuilder(message).append(" ").append(
				MPNOZResourceManager.instance().getResourceString("CannotBeFoundCannotUpdate")).toString());
	}
}
