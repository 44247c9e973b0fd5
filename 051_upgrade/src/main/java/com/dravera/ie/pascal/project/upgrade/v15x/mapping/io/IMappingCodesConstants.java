package com.dravera.ie.pascal.project.upgrade.v15x.mapping.io;

/**
 * The Interface IMappingCodesConstants defines the structure of the mapping codes sheet of the Mapping file which is
 * used for the upgrade of the project configuration.
 * 
 */
public interface IMappingCodesConstants {

	/**
	 * Mapping types can either be information, warning or error
	 */
	public static final int MAPPING_TYPE_INFORMATION = 0;
	/**
	 * The values rise with severity: 0 for information, 1 for warning, 2 for error; the level
	 * texts "OK", "Warning" and "Error" in the codes sheet map onto them in that order.
	 */
	public static final int MAPPING_TYPE_WARNING = 1;
	public static final int MAPPING_TYPE_ERROR = 2;

	/**
	 * The name of the sheet with the mapping codes table
	 */
	public static final String CODE_SHEET_NAME = "Mapping codes";

	/**
	 * The header name of the column which contains the mapping codes
	 */
	public static final String MAPPING_CODE_HEADER_NAME = "Mapping code";

	/**
	 * The header name of the column which contains the level (mapping type) of each mapping code
	 */
	public static final String ERROR_TYPE_HEADER_NAME = "Level";

}
