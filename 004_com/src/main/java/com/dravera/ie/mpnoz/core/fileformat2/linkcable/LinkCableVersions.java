package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

/** factory for version representation */
public class LinkCableVersions {


	
	/** the only instance we have */
	private static LinkCableVersionContract instance = LinkCableVersion1.getInstance();
	
	/** get the representation for the given version ID */
	public static LinkCableVersionContract getVersionManager(int version) {
		// Always version 1's instance, whatever version is requested.
		return instance;
	}
}
