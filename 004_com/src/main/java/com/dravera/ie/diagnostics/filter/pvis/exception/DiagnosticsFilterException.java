package com.dravera.ie.diagnostics.filter.pvis.exception;

/**
 * A failure of the diagnostics filter; its message holds the numeric error codes, e.g. "9 3".
 */
public class DiagnosticsFilterException extends Exception {

	private static final long serialVersionUID = 1L;

	public DiagnosticsFilterException(String errorCodes) {
		super(errorCodes);
	}
}
