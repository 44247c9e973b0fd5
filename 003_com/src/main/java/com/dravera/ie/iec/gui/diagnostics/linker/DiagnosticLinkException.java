package com.dravera.ie.iec.gui.diagnostics.linker;

/**
* The class DiagnosticLinkException.
*
*/
public class DiagnosticLinkException extends Exception
{
	/**
	 * Constructor
	 * @param message
	 */
	public DiagnosticLinkException(String message)
	{
		// Carries only a message; no cause is chained, so the original stack trace is lost.
		super(message);
	}	
}
