/*
 * Abstract base for the XML library validators: a subclass supplies the path and stream checks and
 * the schema file, and this class supplies the schema check, the CRC check and the mapping from
 * results to an error type. isValidateAgainstSchema sends schema errors to the shared
 * errorHandler. validate(File) and subclasses record the CRC result in hasValidCRC. getErrorType
 * reads both fields, so it only gives a useful answer after a validate call on the same instance.
 * The CRC check goes through the CRC service and a preference that selects which isCrcValid
 * overload is used.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.library.common.CrcServiceConsumer;
import com.dravera.ie.pascal.library.common.validators.handlers.SchemaValidatorHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

/**
 * A library validator for XML files
 * 
 *
 */
public abstract class LibraryValidator implements ILibraryValidator {

	/**
	 * @param libraryFileType 
	 * @throws SAXException
	 */
	public LibraryValidator(LibraryFileType libraryFileType) throws SAXException {
		// Only records the type in the protected field; the no-argument constructor leaves it
		// null.
		this.libraryFileType = libraryFileType;
	}

	public LibraryValidator(){
		
	}

	protected LibraryFileType libraryFileType;
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(LibraryValidator.class);
	/**
	 * One handler per validator instance: isValidateAgainstSchema reports into it and getErrorType
	 * reads it afterwards.
	 */
	protected final SchemaValidatorHandler errorHandler = new SchemaValidatorHandler();
	/**
	 * Stays false until a CRC result is stored, so getErrorType reports CRC_ERROR on an instance
	 * with no schema errors whose CRC has not yet been checked successfully.
	 */
	protected boolean hasValidCRC = false;
	
	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.lang.String)
	 */
	@Override
	public abstract boolean validate(String filePath) throws Exception;

	/**
	 * @param source
	 * @return <code>true</code> if source is valid validateAgainstSchema against schema.
	 */
	protected boolean isValidateAgainstSchema(Source source) throws Exception {

		// A new SchemaFactory, Schema and Validator are built on every call from whatever
		// getSchemaFile returns at that moment.
		try {
			final File schemaFile = getSchemaFile();
			final SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			final Schema schema = factory.newSchema(schemaFile);
			final Validator validator = schema.newValidator();
			// no external DTDs are resolved while validating the document
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			// With this handler set, errors the handler does not throw on let validation continue,
			// so they are only seen through the check in the final return.
			validator.setErrorHandler(errorHandler);
			validator.validate(source);
			logger.logDebug(source.getSystemId() + " is valid");
		}
		catch (final IOException e) {
			// Any IOException or SAXException from loading the schema or reading the source ends
			// the check with false; null is passed as the throwable, so only the messages are
			// logged.
			logger.logError(source.getSystemId() + " is NOT valid", null);
			logger.logError("Reason: " + e.getLocalizedMessage(), null);
			return false;
		}
		catch (final SAXException e) {
			logger.logError(source.getSystemId() + " is NOT valid", null);
			logger.logError("Reason: " + e.getLocalizedMessage(), null);
			return false;
		}
		// True only when validation ran without exception and the handler recorded no error.
		return !errorHandler.hasError();
	}

	/**
	 * @return An <code>File</code> of the schema
	 */
	abstract protected File getSchemaFile();

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.InputStream)
	 */
	@Override
	public abstract boolean validate(InputStream inputStream) throws Exception;

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#validate(java.io.File)
	 */
	@Override
	public boolean validate(File file) throws Exception {
		// The subclass's path check runs first, and the CRC is checked only when it passes; the
		// CRC result is kept so getErrorType can report CRC_ERROR.
		if (validate(file.getAbsolutePath())) {
			hasValidCRC = hasValidCRC(file.getAbsolutePath());
			return hasValidCRC;
		}
		return false;
	}
	
	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorMessage()
	 */
	@Override
	public abstract String getErrorMessage();
	/**
	 * Copies the stream into a temporary file and checks its CRC.
	 * @param inputStream
	 * @return <code>true</code> if the CRC is valid
	 */
	protected boolean isCRCValidForInputStream(InputStream inputStream) {
		// Stays false if copying the stream or the CRC check fails.
		boolean status = false;
		OutputStream outStream = null;
		final int DEFAULT_BUFFER_SIZE = 1024;
		File tempFile = null;
		try {
			// The CRC service works on file paths, so the stream is first spooled to a temporary
			// file named after the current milliseconds, with the XML extension.
			tempFile = File
					.createTempFile(String.valueOf(System.currentTimeMillis()), FileExtension.XML.getFullExtension());
			outStream = new FileOutputStream(tempFile);

			int bytesRead = 0;
			final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			// Writes only bytesRead bytes each pass, so the last partial buffer is copied exactly;
			// for example, a 2500-byte stream is copied as 1024, 1024 and 452 bytes.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, bytesRead);
			}

			status = hasValidCRC(tempFile.getAbsolutePath());
			return status;
		}
		catch (IOException e) {
			logger.logError("Exception while validating CRC of a vdma file", e);
			return status;
		}
		finally {
			// Runs after either return: it closes the caller's input stream as well as the copy
			// and deletes the temporary file, logging and ignoring a close failure.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (tempFile != null) {
					tempFile.delete();
				}
			}
			catch (IOException e) {
				logger.logError("Ignorable Exception while validating vdma file", e);
			}
		}
	}
	
	/**
	 * @param xmlFilePath
	 * @return <code>true</code> if the CRC of the file is valid
	 */
	protected boolean hasValidCRC(String xmlFilePath) {
		boolean status = false;

		// Without an available CRC service the result is false.
		ICrcService crcService = CrcServiceConsumer.getCrcService();
		if (crcService != null) {
			try {
				// The preference chooses between the extended isCrcValid overload, called with a
				// fixed value and true, and the plain VDMA check.
				if (isDefaultCRCAllowed()) {
					status = crcService.isCrcValid(xmlFilePath, CrcType.VDMA, true, "0x00000000");
				}
				else {
					status = crcService.isCrcValid(xmlFilePath, CrcType.VDMA);
				}
			}
			catch (final CrcException e) {
				// A CrcException is logged and the result stays false.
				logger.logError("Exception while validating the CRC for the file " + xmlFilePath, e);
			}
		}
		return status;
	}

	/**
	 * @return <code>true</code> if the default CRC is allowed by the preferences
	 */
	protected boolean isDefaultCRCAllowed() {
		/*
		 * fetching the preference for Default CRC
		 */
		final boolean allowDefaultCRC = PilzCommonPlugin.getDefault().getPreferenceStore()
				.getBoolean("generalPreferences_regenerateCrcForVdma");
		// Returns exactly the preference value.
		if (allowDefaultCRC) {
			return true;
		}
		return false;
	}

	/**
	 * @see com.dravera.ie.pascal.library.common.validators.ILibraryValidator#getErrorType()
	 */
	@Override
	public ValidationErrorType getErrorType() {
		// Schema errors take precedence over CRC failures, and empty or missing tag errors are
		// reported before general schema errors; null means neither kind of error was found.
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
}
