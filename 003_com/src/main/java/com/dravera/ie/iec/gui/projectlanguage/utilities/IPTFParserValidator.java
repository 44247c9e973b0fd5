package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.PTFValidationException;

import java.util.Map;

/**
 * Validators are driven in two steps: initialize with the parsed map and a key-to-regex rule map,
 * then validate, which throws on the first entry that fails.
 */
public interface IPTFParserValidator
{
	/**
	 * Initialize the validator with the collection to be validated
	 * 
	 * @param dataToValidate
	 * @param rules
	 */
	public void initialize(Map dataToValidate, Map rules);

	/**
	 * Validates the initialized data
	 * 
	 * @throws PTFValidationException
	 */
	public void validate() throws PTFValidationException;

}
