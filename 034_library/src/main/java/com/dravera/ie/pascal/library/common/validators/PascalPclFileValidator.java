/*
 * Checks a PCL library file by comparing a checksum computed over the file with a number stored as
 * text in a file named lib.plk in the same directory. validate(String) hands on to validate(File),
 * which records CRC_ERROR for any failed check so getErrorType can report it afterwards. Input
 * streams are always rejected.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.CheckSumUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class PascalPclFileValidator implements ILibraryValidator {
	private final ApplicationLogger logger = ApplicationLogger.getLogger(PascalPclFileValidator.class);
	private ValidationErrorType errorType;

	@Override
	public boolean validate(String filePath) throws Exception {
		File file = new File(filePath);
		// A missing path returns false without resetting errorType, so the error type from an
		// earlier call remains.
		if (file.exists()) {
			return validate(file);
		}
		return false;
	}

	@Override
	public boolean validate(File file) throws Exception {
		boolean status = false;
		// If an exception escapes the check, status stays false and errorType stays null.
		errorType = null;
		try {
			status = isPAScalLibraryFileValid(file);
			if (!status) {
				/*
				 * since we are mainly doing checksum validation, so assigning
				 * the CRC error for all failure
				 */
				errorType = ValidationErrorType.CRC_ERROR;
			}
		}
		catch (Exception e) {
			logger.logError("Exception while parsing the file " + file.getName(), e);
		}
		return status;
	}

	@Override
	public boolean validate(InputStream inputStream) throws Exception {
		return false;
	}

	private boolean isPAScalLibraryFileValid(File file) {

		final long libraryFileCheckSum = new CheckSumUtil().inputCheckSum(file.getPath());
		FileInputStream fis = null;
		try {
			File workingDir = new File(file.getParent());
			File libFile = new File(workingDir, "lib.plk");

			fis = new FileInputStream(libFile);
			// The whole sidecar is read in one call sized by available(), and its text must be a
			// bare number: "123456" parses to 123456, but a trailing newline makes parseLong throw
			// and the method returns false.
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			final String metaDataCheckSumString = new String(bytes);
			final long metaDataCheckSum = Long.parseLong(metaDataCheckSumString);

			return libraryFileCheckSum == metaDataCheckSum;
		}
		catch (Exception e) {
			return false;
		}
		finally {
			try {
				if (fis != null) {
					fis.close();
				}
			}
			catch (Exception e) {
				// A return in finally replaces the try block's result, so a failed close turns
				// even a matching checksum into false.
				return false;
			}
		}
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public ValidationErrorType getErrorType() {
		return errorType;
	}
}
