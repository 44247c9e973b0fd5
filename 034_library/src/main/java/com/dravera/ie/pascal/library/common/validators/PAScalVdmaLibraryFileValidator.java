/*
 * Validates a PAScal VDMA library by SAX-parsing it with a dedicated handler and returning that
 * handler's isValid() result. The path variant checks that the file exists and delegates to the
 * File variant. The File and stream variants build their own parser and handler on each call, so
 * no state carries between validations. Every parse or setup exception is logged and turned into
 * false. This validator reports no error message or error type.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.validators.handlers.PAScalVdmaLibraryFileValidatorHandler;

import java.io.File;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

/**
 * Validates the PAScal VDMA library file
 * 
 *
 */
public class PAScalVdmaLibraryFileValidator implements ILibraryValidator {

	/**
	 * Logger for the class.
	 */
	private final ApplicationLogger logger = ApplicationLogger.getLogger(PAScalVdmaLibraryFileValidator.class);

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.lang.String)
	 */
	@Override
	public boolean validate(String filePath) {
		// A missing path gives false without parsing and without an exception.
		File file = new File(filePath);
		if (file.exists()) {
			return validate(file);
		}
		return false;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.File)
	 */
	@Override
	public boolean validate(File file) {
		boolean status = false;
		try {
			// The factory and handler are created per call, so one instance can validate several
			// files one after another.
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final SAXParser saxParser = factory.newSAXParser();
			final PAScalVdmaLibraryFileValidatorHandler handler = new PAScalVdmaLibraryFileValidatorHandler();

			// The handler sees the whole document through parser callbacks and decides validity
			// afterwards; malformed XML throws and is caught below, giving false.
			saxParser.parse(file, handler);
			status = handler.isValid();
		}
		catch (Exception e) {
			// Parser setup errors, I/O errors and SAX errors all end here, and the method returns
			// false.
			logger.logError("Exception while parsing the file " + file.getName(), e);
		}
		return status;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.InputStream)
	 */
	@Override
	public boolean validate(InputStream inputStream) {
		// Follows the same steps as the File variant, with the parser reading from the given
		// stream.
		boolean status = false;
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final SAXParser saxParser = factory.newSAXParser();
			final PAScalVdmaLibraryFileValidatorHandler handler = new PAScalVdmaLibraryFileValidatorHandler();

			saxParser.parse(inputStream, handler);
			status = handler.isValid();
		}
		catch (Exception e) {
			logger.logError("Exception while parsing the file ", e);
		}
		return status;
	}

	/**
	 * Validate against the schema
	 * @param file
	 * @return always <code>false</code>
	 */
	private boolean validateAgainstSchema(File file) {
		boolean status = false;

		try {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = factory.newSchema(new File("/com/dravera/ie/pascal/library/schema/vdma/xsd"));
			Validator validator = schema.newValidator();
			validator.validate(new StreamSource(file));
		}
		catch (Exception exc) {
			logger.logError("Exception while validateAgainstSchema the file ", exc);
		}

		return status;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {

		// Callers get no message from this validator; details of a failure appear only in the log.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorType()
	 */
	@Override
	public ValidationErrorType getErrorType() {
		// Callers get no error type either, the same value that other validators use to mean no
		// error.
		return null;
	}
}
