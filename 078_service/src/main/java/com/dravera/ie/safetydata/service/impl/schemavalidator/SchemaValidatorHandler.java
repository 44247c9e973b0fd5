/*
 * Collects SAX validation results for the schema validator. Warnings are logged at debug level,
 * while errors and fatal errors are logged and clear a flag that starts out true. hasError returns
 * that flag, so true means nothing failed since the instance was made, and the flag is never set
 * back.
 */
package com.dravera.ie.safetydata.service.impl.schemavalidator;

import com.dravera.ie.application.log.ApplicationLogger;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SchemaValidatorHandler extends DefaultHandler {

	// This flag is cleared when there are parsing errors in the input xml
	// file.
	private boolean valid = true;

	private final ApplicationLogger logger = ApplicationLogger.getLogger(SchemaValidatorHandler.class);

	@Override
	public void warning(SAXParseException e) {
		logger.logDebug("Warning Line " + e.getLineNumber() + ": " + e.getMessage() + "\n");
	}

	@Override
	public void error(SAXParseException e) {

		this.logger.logError("Error Exception while validating the xml " + e.getMessage(), e);
		valid = false;
	}

	@Override
	public void fatalError(SAXParseException e) {
		this.logger.logError("Fatal Exception while validating the xml: " + e.getMessage(), e);
		valid = false;
	}

	public boolean hasError() {
		return valid;
	}

}
