/*
 * Shared names for the mapping resources: the folder the mapping files are read from, the
 * spreadsheet and other resource file names, and two tag strings.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.constants;

public interface IMappingConstants {
	String RESOURCES_FOLDER = "resources";
	String MAPPING_FILE_NAME = "cmapping.bin";
	String CONSTRAINTS_MAPPING_FILE_NAME = "mode_constraints_mapping_V1-19.xls";
	String DOC_CLASSIFICATION_MAPPING_FILE_NAME = "Doc-Classification.xls";
	String DOC_MAT_MAPPING_FILE_NAME = "Doc-Mat.xls";
	String MAT_CLASSIFICATION_MAPPING_FILE_NAME = "Mat-Classification.xls";
	String COMP = "COMP";
	String MODE = "MODE";
}
