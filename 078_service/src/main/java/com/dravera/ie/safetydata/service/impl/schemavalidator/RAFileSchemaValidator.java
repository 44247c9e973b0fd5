package com.dravera.ie.safetydata.service.impl.schemavalidator;

import com.dravera.ie.application.log.ApplicationLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import lombok.SneakyThrows;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Each instance parses against the schema below the working directory; the error handler keeps its
 * state across parses, so one failed file marks every later result as invalid.
 */
public class RAFileSchemaValidator {

	private SAXParserFactory parserFactory;
	private XMLReader xmlReader;
	private SAXParser parser;
	final String schemaLanguageProperty = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	final String schemaSourceProperty = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	SchemaValidatorHandler errorHandler;

	private final ApplicationLogger logger = ApplicationLogger.getLogger(RAFileSchemaValidator.class);

	public RAFileSchemaValidator() {
		initParser();
	}

	/**
	 * The parser should be set to validating and namespace aware. The parser
	 * should load the default schema file PILZ_PAScal_Projects.xsd
	 */
	private void initParser() {
		try {
			this.parserFactory = SAXParserFactory.newInstance();
			this.parserFactory.setValidating(true);
			this.parserFactory.setNamespaceAware(true);
			this.parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Only a debug note; validation is already requested above.
			if (this.parserFactory.isValidating()) {
				logger.logDebug("The parser is validating");
			}
			this.parser = this.parserFactory.newSAXParser();
			this.parser.setProperty(schemaLanguageProperty, "http://www.w3.org/2001/XMLSchema");
			// The schema path is resolved from the working directory, so starting the program
			// elsewhere changes which file is used.
			this.parser.setProperty(schemaSourceProperty, getSchemaFile().toURI().toString());
			this.xmlReader = this.parser.getXMLReader();
			SchemaValidatorHandler validationHandler = new SchemaValidatorHandler();
			// A second handler instance is the one whose flag is read; the content handler's flag
			// is never consulted.
			this.errorHandler = new SchemaValidatorHandler();
			this.xmlReader.setContentHandler(validationHandler);
			this.xmlReader.setErrorHandler(errorHandler);
		} catch (ParserConfigurationException e) {
			// Setup errors are only printed, leaving xmlReader null so a later validate fails with
			// an exception.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @return the schema file below the current working directory
	 */
	private File getSchemaFile() {
		String userHome = System.getProperty("user.dir");
		return new File(userHome + "/schema_files/ra_pascal_project/PILZ_PAScal_Projects.xsd");
	}

	/**
	 * This method validates the xml for the given file path. The xmlFilePath
	 * should be absolute path.
	 * 
	 * @param xmlFilePath
	 * @return true if no validation error was reported
	 */
	@SneakyThrows
	public boolean validate(String xmlFilePath) {
		File file = new File(xmlFilePath);
		if (!file.exists()) {
			// Thrown unchecked through @SneakyThrows, so callers see an IOException they did not
			// declare.
			throw new IOException();
		}
		logger.logError("File source = " + file.toURI().toString(), null);
		this.xmlReader.parse(file.toURI().toString());
		// hasError returns the valid flag, so true here means no error was reported.
		return this.errorHandler.hasError();
	}

	/**
	 * This method validates the xml read from the given stream.
	 * 
	 * @param stream
	 * @return true if no validation error was reported
	 */
	public boolean validate(InputStream stream) {
		try {
			InputSource inputSource = new InputSource(stream);
			this.xmlReader.parse(inputSource);
			// hasError returns the valid flag, so true here means no error was reported.
			return this.errorHandler.hasError();

		} catch (SAXException e) {
			logger.logError("Error while validating xml file", e);
		} catch (IOException e) {
			logger.logError("Error while validating xml file", e);
		} catch (Exception e) {
			logger.logError("Error while validating xml file", e);
		}
		return false;
	}

	/**
	 * This method validates the xml of the given file.
	 * 
	 * @param xmlFile
	 * @return true if no validation error was reported
	 */
	public boolean validate(File xmlFile) {
		// Fails with NullPointerException on a null file.
		return validate(xmlFile.getAbsolutePath());
	}
}
