package com.dravera.ie.pascal.library.common.validators.handlers;

import com.dravera.ie.application.log.ApplicationLogger;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Schema validation helper.
 *
 */
public class SchemaValidatorHandler extends DefaultHandler {

	private String errMessage = "";

	/** Schema validation known error message. **/
	static final String EXPECTED_ERROR = "Not enough values specified for <unique> identity constraint specified for element \"UseCase\".";

	/** Empty tag error message. **/
	static final String EMPTY_TAG_ERROR_MESSAGE = "must have no element [children], and the value must be valid";

	/** Missing tag error message. **/
	static final String MISSING_TAG_ERROR_MESSAGE = "not found for identity constraint of element 'Language'";

	private boolean hasError = false;

	private boolean hasEmptyOrMissingTags = false;

	/** Logger. **/
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(SchemaValidatorHandler.class);

	@Override
	public void warning(SAXParseException exe) {
		logger.logWarning("Warning Line " + exe.getLineNumber() + ": " + exe.getMessage() + "\n");
	}

	@Override
	public void error(SAXParseException exe) {

		if (!exe.getMessage().equalsIgnoreCase(EXPECTED_ERROR)) {
			errMessage = new String("Error Line " + exe.getLineNumber() + ": " + exe.getMessage() + "\n");
			logger.logError("Exception while validating the xml", exe);
			hasError = true;
		}
		if (exe.getMessage().contains(EMPTY_TAG_ERROR_MESSAGE) || exe.getMessage().contains(MISSING_TAG_ERROR_MESSAGE))
			hasEmptyOrMissingTags = true;

	}

	@Override
	public void fatalError(SAXParseException exe) {
		errMessage = new String("Fatal Error Line " + exe.getLineNumber() + ": " + exe.getMessage() + "\n");
		logger.logError("Exception while validating the xml: " + errMessage, exe);
		hasError = true;
		if (exe.getMessage().contains(EMPTY_TAG_ERROR_MESSAGE) || exe.getMessage().contains(MISSING_TAG_ERROR_MESSAGE))
			hasEmptyOrMissingTags = true;

	}

	/**
	 * Method to check whether exceptions occur while validating.
	 * 
	 * @return true if any errors false otherwise.
	 */
	public boolean hasError() {
		return hasError;
	}

	/**
	 * Method to get the error while validating.
	 * 
	 * @return the error message.
	 */
	public String getErrorMessage() {
		return errMessage;
	}

	/**
	 * Method to check empty or missing tag error.
	 * @return true if mandatory tags empty or missing false others
	 */
	public boolean hasEmptyOrMissingTagErrors() {
		return hasEmptyOrMissingTags;
	}
}
