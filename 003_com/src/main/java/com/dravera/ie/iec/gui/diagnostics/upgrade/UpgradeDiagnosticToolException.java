/*
 * Checked exception for upgrade failures; each constructor hands its message and cause straight to
 * Exception.
 */
package com.dravera.ie.iec.gui.diagnostics.upgrade;

public class UpgradeDiagnosticToolException extends Exception {
	public UpgradeDiagnosticToolException() {
		// default constructor
	}
	
	public UpgradeDiagnosticToolException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public UpgradeDiagnosticToolException(Throwable cause) {
		super(cause);
	}
	
	public UpgradeDiagnosticToolException(String message) {
		super(message);
	}
}
