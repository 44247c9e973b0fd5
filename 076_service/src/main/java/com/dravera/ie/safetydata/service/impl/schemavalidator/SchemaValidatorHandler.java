package com.dravera.ie.safetydata.service.impl.schemavalidator;

import com.dravera.ie.application.log.ApplicationLogger;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class is implementation of {@linkplain DefaultHandler} class from JavaSE Implementation. This class implement the strategy how to
 * handle warning/error Exceptions during a validation against schema.
 * 
 * 
 */
public class SchemaValidatorHandler extends DefaultHandler {

	/**
	 * Flag telling whether no validation error has occurred
	 */
	private boolean isValid = true;

	/**
	 * Instance of {@link ApplicationLogger}
	 */
	private final ApplicationLogger logger = ApplicationLogger.getLogger(SchemaValidatorHandler.class);

	/**
	 * Notification of a warning error
	 */
	@Override
	public void warning(final SAXParseException argException) {
		// Warnings are only logged and do not change the validation result.
		logger.logDebug("Warning Line " + argException.getLineNumber() + ": " + argException.getMessage() + "\n");
	}

	/**
	 * Notification of a Error while validating the xml data
	 */
	@Override
	public void error(final SAXParseException argException) {
		logger.logError("Error Exception while validating the xml " + argException.getMessage(), argException);
		// Any error marks the document invalid. The flag is never reset, so each validation needs
		// a fresh handler.
		isValid = false;
	}

	/**
	 * Notification of a Fatal Error while validating the xml data
	 */
	@Override
	public void fatalError(final SAXParseException argException) {
		logger.logError("Fatal Exception while validating the xml: " + argException.getMessage(), argException);
		// Fatal errors mark the document invalid in the same way as ordinary errors.
		isValid = false;
	}

	/**
	 * Returns true if no error occurred while validating the xml against the Schema
	 * 
	 * @return
	 */
	public boolean hasError() {
		// This returns true when no error or fatal error was reported, that is, when the document
		// is valid.
		return isValid;
	}
}
