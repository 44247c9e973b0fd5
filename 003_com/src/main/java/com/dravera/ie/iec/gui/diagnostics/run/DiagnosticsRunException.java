package com.dravera.ie.iec.gui.diagnostics.run;

/**
 * The class DiagnosticsRunException.
 *
 */
public class DiagnosticsRunException extends Exception
{
    /**
     * Fixed serial version so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -1980573323297788883L;

    /**
	 * Constructor
	 */
	public DiagnosticsRunException()
	{
		super();
	}

	/**
	 * Constructor
	 * @param message
	 */
	public DiagnosticsRunException(String message)
	{
	    super(message);
	}

	/**
	 * Constructor
	 * @param message
	 * @param cause
	 */
	public DiagnosticsRunException(String message, Throwable cause)
	{
		super(message,cause);
	}

	/**
	 * Constructor
	 * @param cause
	 */
	public DiagnosticsRunException(Throwable cause)
	{
		// The message becomes the cause's toString, as with Exception.
		super(cause);
	}
}
