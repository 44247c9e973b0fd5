package com.dravera.ie.pascal.library.common.validators;

/**
 * 
 * Description of errors while validating vdma library files.
 *
 */
public enum ValidationErrorType {

	/**
	 * Indicates CRC error while validating.
	 */
	CRC_ERROR, 
	
	/**
	 * Indicates schema validation error while validating.
	 */
	SCHEMA_ERROR,
	
	/**
	 * Indicates mandatory tags are empty or missing while schema validation.
	 */
	EMPTY_OR_MISSING_TAG_ERROR;
}
