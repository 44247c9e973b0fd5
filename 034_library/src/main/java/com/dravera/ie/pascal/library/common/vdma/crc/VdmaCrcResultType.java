package com.dravera.ie.pascal.library.common.vdma.crc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enum class to hold Vdma Crc Result Type
 * 
 * The result code and description for the VDMA CRC GenerationTool.exe:
 * <CR code="0"><Name>OK</Name></CR>
 * <CR code="1"><Name>CRC is empty</Name></CR>
 * <CR code="2"><Name>CRC is different</Name></CR>
 * <CR code="11"><Name>Missing CRC32-Identifier within the first 252 Bytes.'</Name></CR>
 * <CR code="12"><Name>Missing CRC32-Identifier.'</Name></CR>
 * <CR code="13"><Name>Missing [] in CRC32</Name></CR>
 * <CR code="21"><Name>Could not open file exclusive for ReadWrite.1</Name></CR>
 * <CR code="22"><Name>File is to short.'</Name></CR>
 * <CR code=”99”><Name>Unknown</Name></CR>
 * 
 */
public enum VdmaCrcResultType {
	OK(0, "OK"),
	EMPTY(1, "CRC is empty"),
	DIFFERENT(2, "CRC is different"),
	MISSING_CRC32_FIELD(11, "Missing CRC32-Identifier within the first 252 Bytes.'"),
	MISSING_CRC32_ID(12, "Missing CRC32-Identifier.'"),
	MISSING(13, "Missing [] in CRC32"),
	FILE_ERROR(21, "Could not open file exclusive for ReadWrite.1"),
	FILE_ERROR1(22, "File is to short.'"),
	UNKNOWN(99, "Unknown");

	public static final int OK_VALUE = 0;
	public static final int EMPTY_VALUE = 1;
	public static final int DIFFERENT_VALUE = 2;
	public static final int MISSING_CRC32_FIELD_VALUE = 11;
	public static final int MISSING_CRC32_ID_VALUE = 12;
	public static final int MISSING_VALUE = 13;
	public static final int FILE_ERROR_ID_VALUE = 21;
	public static final int FILE_ERROR1_VALUE = 22;
	public static final int UNKNOWN_VALUE = 99;

	private final int			value;
	private final String		name;
	private static final VdmaCrcResultType[]	VALUES_ARRAY			= new VdmaCrcResultType[] { OK, EMPTY, DIFFERENT,
			MISSING_CRC32_FIELD, MISSING_CRC32_ID, MISSING, FILE_ERROR, FILE_ERROR1, UNKNOWN };

	public static final List<VdmaCrcResultType>	VALUES		= Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	private VdmaCrcResultType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * returns result type value.
	 * 
	 * @return the result code.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * returns result type name.
	 * 
	 * @return the result description.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the result type whose string form equals the given name.
	 * 
	 * @param name
	 * @return the matching result type or null.
	 */
	public static VdmaCrcResultType get(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			VdmaCrcResultType errorType = VALUES_ARRAY[i];
			if (errorType.toString().equals(name)) {
				return errorType;
			}
		}
		return null;
	}

	public static VdmaCrcResultType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			VdmaCrcResultType errorType = VALUES_ARRAY[i];
			if (errorType.getName().equals(name)) {
				return errorType;
			}
		}
		return null;
	}

	public static VdmaCrcResultType get(int value) {
		switch (value) {
		case OK_VALUE:
			return OK;
		case EMPTY_VALUE:
			return EMPTY;
		case DIFFERENT_VALUE:
			return DIFFERENT;
		case MISSING_CRC32_FIELD_VALUE:
			return MISSING_CRC32_FIELD;
		case MISSING_CRC32_ID_VALUE:
			return MISSING_CRC32_ID;
		case MISSING_VALUE:
			return MISSING;
		case FILE_ERROR_ID_VALUE:
			return FILE_ERROR;
		case FILE_ERROR1_VALUE:
			return FILE_ERROR1;
		case UNKNOWN_VALUE:
			return UNKNOWN;
		}
		return null;
	}

	/**
	 * Def to string method.
	 * 
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return name;
	}
}
