package com.dravera.ie.pascal.library.validation;

/**
 * Interface containing constants used across all validations.
 *
 */
public interface IValidationConstants {

	/**
	 * Maximum length of a key.
	 */
	int tKEY = 255;

	/**
	 * Maximum length of a name.
	 */
	int tNAME = 255;

	/**
	 * Maximum length of the description.
	 */
	int tTEXT = 1024;

	/**
	 * Maximum length of the description (PAScal).
	 */
	int tTEXT_PAScal = 8192;

	/**
	 * Maximum length of a version.
	 */
	int tVERSION = 29;
}
