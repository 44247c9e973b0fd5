/*
 * Validates a VDMA library or language library file, given as a path or a stream, in two stages:
 * first a schema check against a schema chosen by the library file type, then a CRC check that
 * runs only when the schema passes. The CRC outcome is kept in the inherited hasValidCRC field,
 * and schema problems are collected by the inherited error handler. getErrorMessage and
 * getErrorType read that state, so they are meaningful only after a validate call.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Validator for VDMA library file. This is used while import the VDMA library
 * and language library files.
 * 
 */
public class VdmaLibraryFileValidator extends LibraryValidator {

	/** Application logger. */
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(VdmaLibraryFileValidator.class);

	/**
	 * Constructor for the VdmaLibraryFileValidator.
	 * 
	 * @throws SAXException
	 *             the sax exception while initialization.
	 */
	public VdmaLibraryFileValidator(LibraryFileType libraryFileType) throws SAXException {
		super(libraryFileType);
	}

	/**
	 * Constructor for the VdmaLibraryFileValidator.
	 */
	public VdmaLibraryFileValidator() {

	}

	@Override
	public boolean validate(String filePath) throws Exception {
		File sourceFile = new File(filePath);
		if (!sourceFile.exists()) {
			// A missing path fails with an IOException that carries no message, before any logging
			// or validation.
			throw new IOException();
		}
		logger.logInfo("File source = " + sourceFile.toURI().toString());
		// If the schema check fails, hasValidCRC is not updated and false is returned.
		if (isValidateAgainstSchema(new StreamSource(sourceFile))) {
			hasValidCRC = hasValidCRC(sourceFile.getAbsolutePath());
			return hasValidCRC;
		}
		return false;
	}

	@Override
	protected File getSchemaFile() {
		// Only LanguageFile selects the language schema; VdmaLibFile, any other type and a null
		// type all use the library schema.
		if (libraryFileType != null && libraryFileType.equals(LibraryFileType.LanguageFile)) {
			return getLanguageLibrarySchemaFile();
		} else if (libraryFileType != null && libraryFileType.equals(LibraryFileType.VdmaLibFile)) {
			return getLibrarySchemaFile();
		} else {
			return getLibrarySchemaFile();
		}
	}

	/**
	 * Method to get the VDMA library schema file.
	 * 
	 * @return the library schema file.
	 */
	protected File getLibrarySchemaFile() {
		return ImportExportFileUtil.getRandomOrderVDMALibrarySchemaFile();
	}

	/**
	 * Method to get the VDMA language library schema file.
	 * 
	 * @return the language library schema file.
	 */
	protected File getLanguageLibrarySchemaFile() {
		return ImportExportFileUtil.getVDMALanguageLibrarySchemaFile();
	}

	@Override
	public boolean validate(InputStream inputStream) throws Exception {
		StreamSource streamSource = new StreamSource();
		streamSource.setInputStream(inputStream);
		if (isValidateAgainstSchema(streamSource)) {
			hasValidCRC = isCRCValidForInputStream(inputStream);
			return hasValidCRC;
		}
		return false;
	}

	@Override
	public String getErrorMessage() {
		// Schema errors take precedence over a CRC failure; when neither occurred, the handler's
		// message is returned as is.
		if (errorHandler.hasError()) {
			return errorHandler.getErrorMessage();
		} else if (!hasValidCRC) {
			return LibraryMessages.Import_VDMALibrary_CRCValidationFailedMessage;
		} else
			return errorHandler.getErrorMessage();
	}

	@Override
	public ValidationErrorType getErrorType() {
		// Empty or missing tag errors are a kind of schema error, so they are checked first; null
		// means no schema error and a valid CRC.
		if (errorHandler.hasError()) {
			if (errorHandler.hasEmptyOrMissingTagErrors()) {
				return ValidationErrorType.EMPTY_OR_MISSING_TAG_ERROR;
			} else
				return ValidationErrorType.SCHEMA_ERROR;
		} else if (!hasValidCRC) {
			return ValidationErrorType.CRC_ERROR;
		}
		return null;
	}

	@Override
	protected boolean isDefaultCRCAllowed() {
		// Language files always accept a default CRC; every other type follows the base rule.
		if (libraryFileType != null && libraryFileType.equals(LibraryFileType.LanguageFile)) {
			return true;
		} else
			return super.isDefaultCRCAllowed();
	}
}
