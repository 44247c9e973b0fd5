package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

import java.util.ArrayList;
import java.util.Map;

/**
 * Parsers take the source as a list of String lines via setSource and turn it into a key/value map
 * on parse.
 */
public interface IProjectLanguageParser
{
	/**
	 * Sets the source to be parsed
	 * 
	 * @param source
	 */
	public void setSource(ArrayList source);

	/**
	 * Parses the source and returns the result or throws an exception
	 * 
	 * @throws ProjectLanguageParsingException
	 */
	public Map parse() throws ProjectLanguageParsingException;

}
