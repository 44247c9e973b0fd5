/*
 * Checked exception signalling a failed macro print. It stores no message of its own; getMessage
 * looks up one fixed resource string each time it is called.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class PrintMacroException extends Exception {

	private static final long serialVersionUID = 2083308385775146847L;

	/**
	 * Instantiates a new Print Macro exception.
	 */
	public PrintMacroException() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		return MPNOZResourceManager.instance().getResourceString("MACRO_PRINT_EXCEPTION_ERR");
	}
}
