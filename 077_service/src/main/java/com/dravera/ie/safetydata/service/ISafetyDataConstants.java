package com.dravera.ie.safetydata.service;

/**
 * Both schema paths end in SCHEMA_NAME, so renaming the file needs only that constant changed.
 */
public interface ISafetyDataConstants {

	/**
	 * Constant to hold the name of the XSD file
	 */
	public static final String SCHEMA_NAME = "PILZ_PAScal_Projects.xsd";

	/**
	 * Constant to hold the schema file path
	 */
	public static final String RA_FILE_SCHEMA = "/schema_files/ra_pascal_project/" + SCHEMA_NAME;

	/**
	 * Constant to hold the URL of the RA Tool schema folder
	 */

	public static final String RESOURCE_URL = "platform:/plugin/com.dravera.ie.pascal.ratool.domain/schema/";

	/**
	 * Constant to hold the schema file path
	 */
	public static final String RA_FILE_XSD_URL = RESOURCE_URL + SCHEMA_NAME;
}
