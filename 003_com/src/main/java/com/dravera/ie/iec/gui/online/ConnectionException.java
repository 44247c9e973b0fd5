/*
 * Checked exception for connection failures; each constructor passes its message and cause
 * straight to Exception.
 */
package com.dravera.ie.iec.gui.online;

public class ConnectionException extends Exception {

	public ConnectionException() {
		super();
	}

	public ConnectionException(String msg) {
		super(msg);
	}

	public ConnectionException(String msg, Throwable t) {
		super(msg, t);
	}
	
	public ConnectionException(Throwable t) {
		super(t);
	}
}
