/*
 * Carries one validation outcome: a validity flag, a message and a severity code. It defaults to
 * valid, an empty message and NONE.
 */
package com.dravera.ie.pascal.report.options;

/**
 * Class used to return validation result with message
 */
public class ValidateResult {
	
	private String message = "";
	private boolean isValid = true;
	private int messageType = NONE;
	/**
	 * Severity codes rise from NONE (0) through INFO and WARNING to ERROR (3).
	 */
	public static int INFO = 1;
	public static int ERROR = 3;
	public static int WARNING = 2;
	public static int NONE = 0;
	
	public ValidateResult() {
		
	}
	
	public ValidateResult(boolean valid, String msg, int type) {
		this.isValid = valid;
		this.message = msg;
		this.messageType = type;
	}

	public boolean isValid() {
		return isValid;
	}

	/**
	 * Changes only the flag; the message and type stay as constructed.
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public String getMessage() {
		return message;
	}

	public int getMessageType() {
		return messageType;
	}
	

}
