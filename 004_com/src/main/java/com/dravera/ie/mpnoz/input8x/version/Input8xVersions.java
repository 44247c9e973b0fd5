package com.dravera.ie.mpnoz.input8x.version;

/** factory for version representation */
public class Input8xVersions {
	
	/** the only instance we have */
	private static Input8xVersionContract instance = Input8xVersion1.getInstance();
	
	/** get module version number from its version string */
	public static int versionFromString(String version) {
		// Exact, case-sensitive match; a null argument throws, and any other string yields -1.
		if (version.equals(Input8xVersionContract.INPUT_8X_MODULE_VERSION_1_STRING)) {
			return Input8xVersionContract.INPUT_8X_MODULE_VERSION_1;
		}
		return -1;
	}
	
	/** get the representation for the given version ID */
	public static Input8xVersionContract getVersionManager(int version) {
		// The version argument is not consulted.
		return instance;
	}
}
