/*
 * Checked exception for export failures, with an optional message.
 */
package com.dravera.ie.pssup.exportDevice;

public class ExportException extends Exception {
	
	static final long serialVersionUID = 0;

	// An additional message can be included
	String _message;
	
	
	
	public ExportException(){
		
	}


	public ExportException(String message, Throwable cause) {
		super(message, cause);
		_message = message;
	}

	public ExportException(String message) {
		_message = message;
	}


	public ExportException(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns only the stored message, so the no-argument and cause-only constructors give null
	 * here.
	 */
	public String getMessage()
	{
		return _message;
	}
}
