/*
 * Checked error of the configuration-file generators; getMessage returns only the stored text,
 * which the cause-only constructor leaves null.
 */
package com.dravera.ie.pssup.standardConfiguration;

public class ParserException extends Exception {

	static final long serialVersionUID = 0L;
	
	String _message;

	public ParserException(String msg, Throwable cause) {
		super(msg, cause);
		_message = msg;
	}

	public ParserException(String msg) {
		_message = msg;
	}

	@Override
	public String getMessage() {
		return _message;
	}
	
	public ParserException(Throwable cause) {
		super(cause);
	}
}
