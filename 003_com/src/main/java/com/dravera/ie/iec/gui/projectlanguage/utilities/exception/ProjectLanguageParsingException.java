package com.dravera.ie.iec.gui.projectlanguage.utilities.exception;

/**
 * This exception is thrown during parsing of PTF file when ptf file is not according to the schema.
 */
public class ProjectLanguageParsingException extends Exception
{
	/**
	 * The class declares no fields; a fixed value keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = 1L;

	public ProjectLanguageParsingException()
	{
		
	}

	/**
	 * Wraps a lower level parsing error while adding a message about the file being parsed.
	 */
	public ProjectLanguageParsingException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ProjectLanguageParsingException(Throwable cause)
	{
		super(cause);
	}
	
	public ProjectLanguageParsingException(String message)
	{
		super(message);
	}	
}
