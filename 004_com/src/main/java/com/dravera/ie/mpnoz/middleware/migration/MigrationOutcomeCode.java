package com.dravera.ie.mpnoz.middleware.migration;

/**
 * Simple result object for migration operations.
 */
public enum MigrationOutcomeCode {

	Success,
	Failure;

	/**
	 * Package-private. Maps true to Success and false to Failure.
	 */
	static MigrationOutcomeCode fromBoolean(boolean success) {
		return success ? Success : Failure;
	}

}
