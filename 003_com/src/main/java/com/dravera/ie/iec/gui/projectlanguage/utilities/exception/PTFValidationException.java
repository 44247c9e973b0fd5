package com.dravera.ie.iec.gui.projectlanguage.utilities.exception;

/**
 * This exception is thrown when the XSD validation of PTF is failing.
 */
public class PTFValidationException extends Exception
{

	/**
	 * The class declares no fields, so this value stays fixed for serialized forms to stay
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	public PTFValidationException()
	{
	}
	
	/**
	 * Keeps the underlying parser or validator error as the cause for the caller's stack trace.
	 */
	public PTFValidationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public PTFValidationException(Throwable cause) 
	{	
		super(cause);
	}
	
	public PTFValidationException(String message)
	{
		super(message);
	}
}
