/*
 * Carries a migration result in one of three forms: a failure with a message, a success with the
 * migrated project's path, or a bare code. Whatever a constructor does not set keeps its default,
 * an empty message or a File built from an empty path.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import java.io.File;

public class MigrationOutcomeImpl implements MigrationOutcome {

	private final MigrationOutcomeCode _migrationResult;
	private String _failureMessage = "";
	private File _migratedProjectPath = new File("");
	/**
	 * Shared success instance whose message is empty and whose path is File("").
	 */
	public static MigrationOutcomeImpl SUCCESS = new MigrationOutcomeImpl(MigrationOutcomeCode.Success);

	public MigrationOutcomeImpl(String failureMessage) {
		_failureMessage = failureMessage;
		_migrationResult = MigrationOutcomeCode.Failure;
	}

	public MigrationOutcomeImpl(File migratedProjectPath) {
		_migratedProjectPath = migratedProjectPath;
		_migrationResult = MigrationOutcomeCode.Success;
	}

	public MigrationOutcomeImpl(MigrationOutcomeCode migrationResult) {
		_migrationResult = migrationResult;
	}

	@Override
	public MigrationOutcomeCode result() {
		return _migrationResult;
	}

	@Override
	public String migrationFailureMessage() {
		return _failureMessage;
	}

	@Override
	public File migratedProjectPath() {
		return _migratedProjectPath;
	}

}
