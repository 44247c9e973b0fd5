/*
 * Checked exception built either from message text or from a numeric error id looked up in the
 * ErrorRegistry.
 */
package com.dravera.ie.mpnoz.exceptions;

import com.dravera.ie.mpnoz.io.error.ErrorRegistry;

public class ErrorIdException extends Exception {

	private static final long serialVersionUID = 3781148479629921275L;
	
	/**
	 * Fetched once when the class loads and shared by every instance.
	 */
	static ErrorRegistry errorMessageProvider = ErrorRegistry.getInstance();

	public ErrorIdException(String message) {
		super(message);
	}
	
	/**
	 * The id is turned into its message text before the superclass is constructed.
	 */
	public ErrorIdException(double errorId) {
		super(errorMessageProvider.getErrorMessagebyErrorId(errorId));
	}

}
