/*
 * Validates Sistema library files by opening a temporary copy as a database through FBDataSource
 * and reading the version from the first LIBMETADATA row. Only files that FileUtils.isSistemaFile
 * accepts are opened. A failure leaves an unsupported-version or file-not-supported text in
 * errorMessage for getErrorMessage. getErrorType always gives null and stream input is always
 * rejected.
 */
package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.FBDataSource;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import org.eclipse.osgi.util.NLS;

/**
 * Validator for Sistema Library
 * 
 *
 */
public class SistemaFileValidator implements ILibraryValidator {

	/**
	 * Logger for the class.
	 */
	private final ApplicationLogger logger = ApplicationLogger.getLogger(SistemaFileValidator.class);

	private String errorMessage = "";

	/**
	 * JDBC column indexes start at 1, so this reads the eighth column of the row.
	 */
	private static int SSMVERSION = 8;

	@Override
	public boolean validate(String filePath) throws Exception {
		return validate(new File(filePath));
	}

	@Override
	public boolean validate(File file) throws Exception {
		boolean status = false;
		// Files not recognised return false and leave errorMessage as the previous call set it.
		if (FileUtils.isSistemaFile(file)) {
			return canConnectToDataSource(file);
		}
		return status;
	}

	@Deprecated
	@Override
	public boolean validate(InputStream inputStream) throws Exception {
		return false;
	}

	private boolean canConnectToDataSource(File dataBaseFile) {
		boolean status = false;
		FBDataSource dataSource = null;
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSetLibMetaData = null;

		// The database is opened on a temporary copy from ImportExportFileUtil, not on the
		// selected file itself.
		String tempCopyFBDB = ImportExportFileUtil.getTempCopyOfLibrary(dataBaseFile.getAbsolutePath());
		dataSource = new FBDataSource(tempCopyFBDB);
		try {
			connection = dataSource.getConnection();
			statement = connection.createStatement();
			resultSetLibMetaData = statement.executeQuery("SELECT * FROM LIBMETADATA");

			resultSetLibMetaData.next();
			String value = resultSetLibMetaData.getString(SSMVERSION);
			// Success and an empty message are set before the version check, so a supported
			// version keeps both.
			status = true;
			this.errorMessage = "";

			if (!LibraryCommonUtil.isSistemaLibraryVersionSupported(value)) {
				status = false;
				// With supported versions A and B the list reads "A | B | ", trailing separator
				// included, and is placed into the unsupported-version message.
				StringBuilder supportedVersions = new StringBuilder();
				String[] sistemaSupportedVersion = LibraryCommonUtil.getSupportedSistemaVersions();
				for (String string : sistemaSupportedVersion) {
					supportedVersions.append(string);
					supportedVersions.append(" | ");
				}
				this.errorMessage = MessageFormat
						.format(
								LibraryMessages.ImportLibraryDialog_The_selected_file_is_an_unsupported_version,
								supportedVersions);

			}
		}
		catch (SQLException exc) {
			// A failed connection or query gives the same message naming the file; exceptions
			// other than SQLException leave the method after the finally block runs.
			logger.logError("Exception while creating the connection", exc);
			this.errorMessage = NLS.bind(LibraryMessages.Import_Sistema_Library_FileNotSupported, dataBaseFile);
		}
		finally {

			// Each resource is closed in its own try, in reverse order of opening, so a failed
			// close is only logged and does not skip the rest; the data source is shut down last.
			if (resultSetLibMetaData != null) {
				try {
					resultSetLibMetaData.close();
				}
				catch (SQLException exp) {
					logger.logError("Exception while closing the connection", exp);
				}
			}

			if (statement != null) {
				try {
					statement.close();
				}
				catch (SQLException exp) {
					logger.logError("Exception while closing the stmt", exp);
				}
			}

			if (connection != null) {
				try {
					connection.close();
				}
				catch (SQLException exp) {
					logger.logError("Exception while closing the conn", exp);
				}
			}

			if (dataSource != null) {
				dataSource.shutdown();
			}

		}
		return status;
	}

	@Override
	public String getErrorMessage() {
		// Starts as an empty string, holds the message of the last failed validation and is cleared when a file is read.
		return errorMessage;
	}

	@Override
	public ValidationErrorType getErrorType() {
		return null;
	}
}
