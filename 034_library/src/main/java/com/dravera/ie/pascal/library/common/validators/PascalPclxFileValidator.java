/*
 * Validates PCLX library files in two stages: the inherited schema check runs first, and only if
 * it passes is the CRC checked, for a path or a stream. The outcome is kept in hasValidCRC and
 * read together with errorHandler by getErrorType and getErrorMessage, so those should be called
 * after validate on the same instance. The schema is chosen by libraryFileType, with the language
 * schema for language files and the PCLX library schema otherwise.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.handlers.SchemaValidatorHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Validator for PCLX
 * 
 *
 */
public class PascalPclxFileValidator extends VdmaLibraryFileValidator {

	/**
	 * Stays null when the no-argument constructor is used; getSchemaFile then falls back to the
	 * library schema.
	 */
	private LibraryFileType libraryFileType;

	/**
	 * Logger for the class.
	 */
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(PascalPclxFileValidator.class);

	/**
	 * The SAX Error handler for the schema
	 */
	private final SchemaValidatorHandler errorHandler = new SchemaValidatorHandler();
	/**
	 * Starts false, so before any validate call getErrorType reports CRC_ERROR unless errorHandler
	 * holds an error.
	 */
	private boolean hasValidCRC = false;

	/**
	 * Constructor
	 * @param type 
	 * @throws SAXException
	 */
	public PascalPclxFileValidator(LibraryFileType type) throws SAXException {
		this.libraryFileType = type;
	}

	/**
	 * Constructor 
	 */
	public PascalPclxFileValidator(){
		super();
	}
	
	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.lang.String)
	 */
	@Override
	public boolean validate(String filePath) throws Exception {
		final File xmlFile = new File(filePath);
		if (!xmlFile.exists()) {
			// A missing file throws instead of returning false, unlike a schema or CRC failure.
			throw new IOException();
		}

		logger.logInfo("File source = " + xmlFile.toURI().toString());
		StreamSource source = new StreamSource(xmlFile);

		// Cleared before each check so a failed schema check leaves it false and the error getters
		// report the CRC case unless errorHandler has an error.
		hasValidCRC = false;
		if (isValidateAgainstSchema(source)) {
			hasValidCRC = hasValidCRC(xmlFile.getAbsolutePath());
			return hasValidCRC;
		}

		return false;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.File)
	 */
	@Override
	public boolean validate(File file) throws Exception {
		// validate(String) has already set hasValidCRC for this path; the CRC is computed again
		// here and this second result is what is returned.
		if (validate(file.getAbsolutePath())) {
			hasValidCRC = hasValidCRC(file.getAbsolutePath());
			return hasValidCRC;
		}
		return false;
	}

	/**
	 * @return A <code>File</code>
	 */
	@Override
	protected File getSchemaFile() {

		// Only LanguageFile gets a different schema; PAScalPCLXFile, null and any other type all
		// end at getLibrarySchemaFile, which this class overrides to return the PCLX schema.
		if (libraryFileType != null && libraryFileType.equals(LibraryFileType.LanguageFile)) {
			// loading Languages Library Schema File
			return getLanguageLibrarySchemaFile();
		}
		else if (libraryFileType != null && libraryFileType.equals(LibraryFileType.PAScalPCLXFile)) {
			/*
			 * loading Library Schema File
			 */
			return getLibrarySchemaFile();
		}

		return getLibrarySchemaFile();
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.InputStream)
	 */
	@Override
	public boolean validate(InputStream inputStream) throws Exception {
		StreamSource source = new StreamSource();
		source.setInputStream(inputStream);
		if (isValidateAgainstSchema(source)) {
			// The same stream is handed to the CRC check as it is after the schema check, without
			// being reopened or rewound.
			hasValidCRC = isCRCValidForInputStream(inputStream);
			return hasValidCRC;
		}
		return false;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorType()
	 */
	@Override
	public ValidationErrorType getErrorType() {
		// Errors are ranked: empty or missing tags first, then other schema errors, then a failed
		// CRC; null means no handler error and a passed CRC.
		if (errorHandler.hasError()) {
			if (errorHandler.hasEmptyOrMissingTagErrors()) {
				return ValidationErrorType.EMPTY_OR_MISSING_TAG_ERROR;
			}
			return ValidationErrorType.SCHEMA_ERROR;
		}
		else if (!hasValidCRC) {
			return ValidationErrorType.CRC_ERROR;
		}
		return null;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		if (errorHandler.hasError()) {
			/*
			 * The SAX Error message is returned
			 */
			return errorHandler.getErrorMessage();
		}
		else if (!hasValidCRC) {
			return LibraryMessages.Import_VDMALibrary_CRCValidationFailedMessage;
		}
		// Reached only when the handler has no error and the CRC passed, so this returns whatever
		// message the handler holds.
		return errorHandler.getErrorMessage();
	}

	/**
	 * @return An <code>File</code> of the library schema
	 */
	@Override
	protected File getLibrarySchemaFile() {
		return ImportExportFileUtil.getPAScalPCLXLibrarySchemaFile();
	}

	/**
	 * @return An <code>File</code> of the language library schema
	 */
	@Override
	protected File getLanguageLibrarySchemaFile() {
		// Language libraries are checked against the VDMA language schema even in this PCLX
		// validator.
		return ImportExportFileUtil.getVDMALanguageLibrarySchemaFile();
	}
}
