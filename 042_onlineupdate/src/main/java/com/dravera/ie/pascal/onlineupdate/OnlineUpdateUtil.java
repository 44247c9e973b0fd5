/*
 * Builds lookup keys for a map of existing library versions by joining manufacturer, library name
 * and version with underscores, so both methods give keys of the same shape.
 */
package com.dravera.ie.pascal.onlineupdate;

import com.dravera.ie.pascal.onlineupdate.library.UpdateLibrary;

public class OnlineUpdateUtil {

	/**
	 * Public and not final, so changing it alters every key built afterwards.
	 */
	public static String underscore = "_";

	public static String getKeyForExistingVersionMap(String manufacturer, String library, String version) {
		StringBuilder sb = new StringBuilder();
		sb.append(manufacturer);
		sb.append(underscore);
		sb.append(library);
		sb.append(underscore);
		sb.append(version);
		// For example ("M", "L", "1.0") gives "M_L_1.0"; a null part is appended as the text
		// "null".
		return sb.toString();
	}

	public static String getKeyFromUpdateLibraryForExistingVersionMap(UpdateLibrary library) {
		StringBuilder sb = new StringBuilder();
		sb.append(library.getManufacturerName());
		sb.append(underscore);
		sb.append(library.getLibraryName());
		sb.append(underscore);
		// Uses the newly available version, so the key names the version offered by the update.
		sb.append(library.getNewAvailbaleVersion());
		return sb.toString();

	}

}
