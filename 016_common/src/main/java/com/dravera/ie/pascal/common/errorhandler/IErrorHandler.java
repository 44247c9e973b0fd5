package com.dravera.ie.pascal.common.errorhandler;

/**
 * Handles the errors of a feature in the UI.
 */
public interface IErrorHandler {

	/**
	 * Handles the given exception, e.g. by showing the matching dialog.
	 * 
	 * @param exception
	 *            the exception to handle.
	 */
	public void handleErrors(Exception exception);
}
