package com.dravera.ie.mpnoz.middleware.migration;

import java.io.File;

/**
 * Result of one migration: a code, a failure message that is filled on failure, and the path of
 * the migrated project that is filled on success.
 */
public interface MigrationOutcome {

	/**
	 * This method returns the result of the migration
	 * @return a {@link MigrationOutcomeCode} indicating success or failure
	 */
	public MigrationOutcomeCode result();

	/**
	 * This method provides a failure message, if the result returns a failure
	 * @return a failure message or empty
	 */
	public String migrationFailureMessage();

	/**
	 * If the result returned successful, this points to the successfully migrated project
	 * @return the migrated project path
	 */
	public File migratedProjectPath();
}
