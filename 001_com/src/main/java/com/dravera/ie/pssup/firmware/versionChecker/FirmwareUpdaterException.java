/*
 * An exception type whose getMessage prefers a locally stored message over the superclass message.
 */
package com.dravera.ie.pssup.firmware.versionChecker;

public class FirmwareUpdaterException extends Exception {
	
	static final long serialVersionUID = 0L;
	
	public FirmwareUpdaterException() {
	}
	
	public FirmwareUpdaterException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}
	public FirmwareUpdaterException(Throwable arg0) {
		super(arg0);
	}
	
	/**
	 * Stores the text only in _message, not in the superclass, which is why getMessage checks it
	 * first.
	 */
	public FirmwareUpdaterException(String message) {		
		_message = message;
	}
	
	public String getMessage()
	{
		// fall back to the message given to the superclass constructors
		return _message != null ? _message : super.getMessage();
	}
	
	
	String _message;
}
