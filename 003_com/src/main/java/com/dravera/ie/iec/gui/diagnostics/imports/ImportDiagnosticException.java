package com.dravera.ie.iec.gui.diagnostics.imports;

/**
 * Exception thrown if there are any problems when importing diagnostics.
 */
public class ImportDiagnosticException extends Exception {

	private static final long serialVersionUID = 7902301807867818252L;

	/**
	 * Creates a new instance of <code>ImportDiagnosticException</code>.
	 */
	public ImportDiagnosticException() {
		super();
	}

	/**
	 * Creates a new instance of <code>ImportDiagnosticException</code>.
	 */
	public ImportDiagnosticException(String message) {
		// The message is meant for the import failure shown to the user or logged.
		super(message);
	}

	/**
	 * Creates a new instance of <code>ImportDiagnosticException</code>.
	 */
	public ImportDiagnosticException(String message, Throwable cause) {
		// Keeps the underlying cause so the original stack trace stays available.
		super(message, cause);
	}

	/**
	 * Creates a new instance of <code>ImportDiagnosticException</code>.
	 */
	public ImportDiagnosticException(Throwable cause) {
		super(cause);
	}

}
