package com.dravera.ie.mpnoz.exceptions;

import com.dravera.ie.common.gui.AppController;

/**
 * Exception class for errors, which do not break the executable.
 * Shows an error dialog and continues with the executable.
 */
public class ErrorDialogException extends Exception {

	private static final long serialVersionUID = -1156373934578373893L;

	/**
	 * Exception class for errors, which do not break the executable.
	 * Shows an error dialog and continues with the executable.
	 * 
	 * @see Exception#Exception(String)
	 */
	public ErrorDialogException(String message) {
		// The dialog opens as soon as the exception is constructed, whether or not it is later
		// thrown or caught.
		super(message);
		AppController.getInstance().openErrorDialog(message);
	}
}
