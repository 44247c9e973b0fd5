/*
 * Reads Sistema library metadata from the first row of the LIBMETADATA table, opening a temporary
 * copy of the .slb file through FBDataSource. The integer constants are 1-based JDBC column
 * positions used to read that row. Result set, statement and connection are closed in reverse
 * order of opening, and the data source is shut down, in a finally block. A separate static helper
 * copies one file to another through file channels.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.FBDataSource;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Provides import details to import window from Sistema library(*.slb) file.
 */
public class ImportSistemaFileContentProvider {

	/**
	 * Column positions in the SELECT * result: getString(OWNER) reads column 5,
	 * getBoolean(ISPROTECTED) reads column 1.
	 */
	protected static int ISPROTECTED = 1;
	protected static int DATETIME = 2;
	protected static int INFO = 3;
	protected static int NAME = 4;
	protected static int OWNER = 5;
	protected static int NORMVERSION = 6;
	protected static int OID = 7;
	protected static int SSMVERSION = 8;

	private final File fileTobeRead;
	private final ImportDetails importDetails;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportSistemaFileContentProvider.class);
	
	

	public ImportSistemaFileContentProvider(File fileTobeRead) {
		this.fileTobeRead = fileTobeRead;
		importDetails = new ImportDetails(LibraryFileType.SistemaLibFile);
		// Reading happens during construction, so getDetails is ready straight after it.
		initializeDataSource();
	}

	private void initializeDataSource() {
		FBDataSource dataSource = null;
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			// The data source opens the path returned by getTempCopyOfLibrary, not fileTobeRead
			// itself.
			dataSource = new FBDataSource(ImportExportFileUtil.getTempCopyOfLibrary(fileTobeRead.getAbsolutePath()));
			
			try {
				connection = dataSource.getConnection();
				statement = connection.createStatement();
				resultSet = statement.executeQuery("SELECT * FROM LIBMETADATA");
				// Advances the cursor to the first row and stops, so all values below come from
				// that row.
				while (resultSet.next()) {
					break;
				}
				importDetails.setManufacurerName(resultSet.getString(OWNER));
				importDetails.setLibraryVersion(resultSet.getString(SSMVERSION));
				// Editable is the inverse of the protected flag: a protected library (true) is
				// imported as non-editable.
				importDetails.setEditable(!resultSet.getBoolean(ISPROTECTED));
				String libraryName = LibraryCommonUtil.formatToValidLibraryName(resultSet.getString(NAME));
				importDetails.setLibraryFileName(libraryName);
				importDetails.setInformation(resultSet.getString(INFO));
			} catch (SQLException e) {
				logger.logError(
						"Exception while creating the connection", e);
			}
		} finally {
			// Each close is guarded by a null check because opening may have stopped at any step
			// before this resource existed.
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException ex) {
					logger.logError("Exception while closing the connection",
							ex);
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					//Nothing to do here.
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					//Nothing to do here.
				}
			}
			
			// The data source is shut down only after the connection has been closed.
			if (dataSource != null) {
					dataSource.shutdown();
			}
		}
	}

	/**
	 * Turns both paths into File objects and delegates to the private overload.
	 */
	public static void copyFileToLocation(String inputFilePath, String outputFilePath) throws IOException {
		File inputFile = new File(inputFilePath);
		File outputFile = new File(outputFilePath);
		copyFileToLocation(inputFile, outputFile);
	}

	private static void copyFileToLocation(File inputFile, File outputFile) throws IOException {
		// Creates an empty output file when it does not exist yet.
		if (!outputFile.exists()) {
			outputFile.createNewFile();
		}
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inChannel = new FileInputStream(inputFile).getChannel();
			outChannel = new FileOutputStream(outputFile).getChannel();
			// Copies inChannel.size() bytes into the output channel starting at position 0.
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} finally {
			// Both channels are closed in finally, so they are released even when the copy throws.
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}

	public IImportDetails getDetails() {
		return importDetails;
	}
}
