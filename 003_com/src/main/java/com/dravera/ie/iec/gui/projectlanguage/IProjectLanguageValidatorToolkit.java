package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.IPTFParserValidator;

/**
 * 
 * Describes an interface for validator factory.
 * 
 */
public interface IProjectLanguageValidatorToolkit
{

	/**
	 * Factory method for header validator creation
	 * 
	 * @return an instance of a header validator
	 */
	public IPTFParserValidator createHeaderValidator();

	/**
	 * Factory method for content validator creation
	 * 
	 * @return an instance of a content validator
	 */
	public IPTFParserValidator createContentValidator();
}
