/*
 * Opens one embedded Firebird connection to the database at the given path as soon as the object
 * is built, and getConnection hands back that same connection on every call. The wrapping data
 * source is kept in a field so the caller can call shutdown on it once the work is done.
 */
package com.dravera.ie.pascal.library.common.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.sql.Connection;
import java.sql.SQLException;

import org.firebirdsql.pool.FBWrappingDataSource;

public class FBDataSource {

	private FBWrappingDataSource dataSource = null;
	private final String dbPath;
	private Connection connection;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(FBDataSource.class);

	public FBDataSource(String dbPath) {
		this.dbPath = dbPath;
		initializeDataSource();
	}

	private void initializeDataSource() {
		try {
			// The null check makes a second call do nothing; if opening fails, the SQLException is
			// only logged and connection stays null, so callers of getConnection must handle null.
			if (dataSource == null) {
				dataSource = new FBWrappingDataSource();
				dataSource.setDatabase(dbPath);
				dataSource.setDescription(LibraryMessages.SistemaExporter_Sistema_Library_Description);
				dataSource.setType("EMBEDDED");
				// The login timeout is set to 1 second.
				dataSource.setLoginTimeout(1);
				connection = dataSource.getConnection("sysdba", "masterkey");
			}
		} catch (SQLException e) {
			logger.logError("Invalid data source", e);
		}

	}

	public Connection getConnection() {
		return connection;
	}

	public void shutdown() {
		dataSource.shutdown();
	}

}
