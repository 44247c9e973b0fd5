package com.dravera.ie.pascal.project.upgrade.v15x.mapping.io;

/**
 * The Interface IComponentMappingConstants defines the structure of the mapping file which is used for the upgrade
 * of the project configuration.
 * 
 */
public interface IComponentMappingConstants {

	/**
	 * The name of the sheet with the component mapping list table
	 */
	public static final String MAPPING_SHEET_NAME = "Tabelle1";

	/**
	 * The header name of the column which contains different headers for each row
	 */
	public static final String HEADER_ROW_COLUMN_HEADER_NAME = "Header Row and Column";

	/**
	 * The header name of the column which contains a unique ID for each component
	 */
	public static final String COMPONENT_ID_HEADER_NAME = "Unique ID";

	/**
	 * The header name of the column which contains the subsystem for the first channel
	 */
	public static final String SUBSYSTEM_1CHAN_HEADER_NAME = "Teilsys_Type_1CH";

	/**
	 * The header name of the column which contains the classification for the first channel
	 */
	public static final String CLASSIFICATION_1CHAN_HEADER_NAME = "Teilsys_ID_1CH";

	/**
	 * The header name of the column which contains the component name for the first channel
	 */
	public static final String COMPONENT_NAME_1CHAN_HEADER_NAME = "P_Type_1CH";

	/**
	 * The header name of the column which contains the operating mode name for the first channel
	 */
	public static final String OPERATING_MODE_1CHAN_HEADER_NAME = "OP_Mode_1CH";

	/**
	 * The header name of the column which contains the mapping code for the first channel
	 */
	public static final String MAPPING_CODE_1CHAN_HEADER_NAME = "Mapping_Code_1CH";

	/**
	 * The header name of the column which contains the subsystem for the second channel
	 */
	public static final String SUBSYSTEM_2CHAN_HEADER_NAME = "Teilsys_Type_2CH";

	/**
	 * The header name of the column which contains the classification for the second channel
	 */
	public static final String CLASSIFICATION_2CHAN_HEADER_NAME = "Teilsys_ID_2CH";

	/**
	 * The header name of the column which contains the component name for the second channel
	 */
	public static final String COMPONENT_NAME_2CHAN_HEADER_NAME = "P_Type_2CH";

	/**
	 * The header name of the column which contains the operating mode name for the second channel
	 */
	public static final String OPERATING_MODE_2CHAN_HEADER_NAME = "OP_Mode_2CH";

	/**
	 * The header name of the column which contains the mapping code for the second channel
	 */
	public static final String MAPPING_CODE_2CHAN_HEADER_NAME = "Mapping_Code_2CH";

}
