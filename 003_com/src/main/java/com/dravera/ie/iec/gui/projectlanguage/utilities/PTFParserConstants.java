package com.dravera.ie.iec.gui.projectlanguage.utilities;

public class PTFParserConstants
{

	/** Delimiters for parsing ProjectLanguage file item DB */
	public static final String HEADER_START_DELIM = "<BEGINHEADER>";

	/**
	 * This delimeter will be present at the start of every record in the Header
	 * section
	 */
	public static final char START_DELIM = '<';

	/**
	 * Closes each header record; header values cannot contain '>'.
	 */
	public static final char HEADER_RECORD_END_DELIM = '>';

	public static final String HEADER_END_DELIM = "<ENDHEADER>";

	/**
	 * This delimeter is present in the header section to separate the key and
	 * value
	 */
	public static final String HeaderDelimeter = " ";

	public static final char NEW_LINE_DELIM = '\n';

	public static final String CONTENT_END_DELIM = "<END_KEY>";

	/**
	 * This delimeter is present in the content section to separate the key and
	 * value
	 */
	public static final String CONTENT_DELIM = "=";

	public static final String CONTENT_KEY = "SEQ_";

}
