/*
 * Declares the String keys passed to ResourceStringAdapter.getResourceString to fetch display
 * text, as IEditCommands does for the size-setter action name. Every value is identical to its
 * constant's name. Interface fields are implicitly public, static and final, and these literals
 * are compile-time constants, so users inline them and must be recompiled if a value changes.
 */
package com.dravera.ie.iec.gui.editor.datablock;

public interface IDataBlockResources {

	/**
	 * Each value is distinct, so no two constants here look up the same entry; keep that
	 * one-to-one match when adding keys.
	 */
	static final String PG_DB_DW_FIXED_PNT_NUM_INVALID_MINUS = "PG_DB_DW_FIXED_PNT_NUM_INVALID_MINUS";

	static final String PG_DB_DW_TWO_BYTE_NO_COMMA = "PG_DB_DW_TWO_BYTE_NO_COMMA";

	static final String PG_DB_DW_BIT_STATE_RANGE = "PG_DB_DW_BIT_STATE_RANGE";

	static final String PG_DB_ASCII_CHAR_INPUT = "PG_DB_ASCII_CHAR_INPUT";

	static final String PG_DB_BINARY_NUM_INPUT = "PG_DB_BINARY_NUM_INPUT";

	/**
	 * The _INPUT keys cover ASCII characters, binary, fixed point, hexadecimal and two-byte
	 * constant input, plus one for the data type itself.
	 */
	static final String PG_DB_DATA_TYPE_INPUT = "PG_DB_DATA_TYPE_INPUT";

	static final String PG_DB_FIXED_POINT_INPUT = "PG_DB_FIXED_POINT_INPUT";

	static final String PG_DB_HEXADECIMAL_INPUT = "PG_DB_HEXADECIMAL_INPUT";

	static final String PG_DB_TWO_BYTE_CONST_INPUT = "PG_DB_TWO_BYTE_CONST_INPUT";


	/**
	 * These _DISPLAY keys match the four columns IDataBlockEditorConsts numbers 0 to 3: index,
	 * type, data word and comment.
	 */
	static final String PG_DB_DATA_TYPE_DISPLAY = "PG_DB_DATA_TYPE_DISPLAY";

	// dw refers to data word
	static final String PG_DB_DATA_WORD_DISPLAY = "PG_DB_DATA_WORD_DISPLAY";

	static final String PG_DB_DATA_WORD_INDEX_DISPLAY = "PG_DB_DATA_WORD_INDEX_DISPLAY";

	static final String PG_DB_DATA_WORD_COMMENT_DISPLAY = "PG_DB_DATA_WORD_COMMENT_DISPLAY";


	/**
	 * Column header keys, one for each of the same four columns.
	 */
	static final String PG_DB_COLUMN_DATA_WORD_INDEX = "PG_DB_COLUMN_DATA_WORD_INDEX";

	static final String PG_DB_COLUMN_DATA_TYPE = "PG_DB_COLUMN_DATA_TYPE";

	//how the data word content is displayed in its cell
	static final String PG_DB_COLUMN_DATA_CONTENT = "PG_DB_COLUMN_DATA_CONTENT";

	static final String PG_DB_COLUMN_DATA_COMMENT = "PG_DB_COLUMN_DATA_COMMENT";


	static final String PG_DB_INVALID_DATABLOCK = "PG_DB_INVALID_DATABLOCK";

	static final String PG_DB_TYPES_CRC_FAILURE = "PG_DB_TYPES_CRC_FAILURE";

	static final String PG_DB_CONTENT_CRC_FAILURE = "PG_DB_CONTENT_CRC_FAILURE";
	

	static final String PG_DB_FATAL_ERROR = "PG_DB_FATAL_ERROR";

	static final String PG_DB_ERROR = "PG_DB_ERROR";


	static final String PG_DB_HAS_MIN_ROWS = "PG_DB_HAS_MIN_ROWS";

	/**
	 * PG_DB_READ_ONLY and PG_DB_READONLY further down differ by one underscore and are separate
	 * keys, so a reference to one never fetches the other's text.
	 */
	static final String PG_DB_READ_ONLY = "PG_DB_READ_ONLY";

	static final String PG_DB_HAS_MAX_ROWS = "PG_DB_HAS_MAX_ROWS";

	static final String PG_DB_NO_ROWS_SELECTED = "PG_DB_NO_ROWS_SELECTED";

	//two byte constant data type
	static final String PG_DB_TYPE_TWO_BYTE_CONSTANT = "PG_DB_TYPE_TWO_BYTE_CONSTANT";

	//two (Ibm ascii) characters data type
	static final String PG_DB_TYPE_TWO_IBM_ASCII_CHARS = "PG_DB_TYPE_TWO_IBM_ASCII_CHARS";

	/**
	 * The five data type name keys each have a matching _TOOLTIP key below and line up with the
	 * five editor IDs in IDataBlockEditorIDs.
	 */
	static final String PG_DB_TYPE_HEXADECIMAL_NUMBER = "PG_DB_TYPE_HEXADECIMAL_NUMBER";

	static final String PG_DB_TYPE_BINARY_PATTERN = "PG_DB_TYPE_BINARY_PATTERN";

	static final String PG_DB_TYPE_FIXED_POINT_NUMBER = "PG_DB_TYPE_FIXED_POINT_NUMBER";

	static final String PG_DB_TYPE_TWO_BYTE_CONSTANT_TOOLTIP = "PG_DB_TYPE_TWO_BYTE_CONSTANT_TOOLTIP";

	static final String PG_DB_TYPE_TWO_IBM_ASCII_CHARS_TOOLTIP = "PG_DB_TYPE_TWO_IBM_ASCII_CHARS_TOOLTIP";

	static final String PG_DB_TYPE_HEXADECIMAL_NUMBER_TOOLTIP = "PG_DB_TYPE_HEXADECIMAL_NUMBER_TOOLTIP";

	static final String PG_DB_TYPE_BINARY_PATTERN_TOOLTIP = "PG_DB_TYPE_BINARY_PATTERN_TOOLTIP";

	static final String PG_DB_TYPE_FIXED_POINT_NUMBER_TOOLTIP = "PG_DB_TYPE_FIXED_POINT_NUMBER_TOOLTIP";
	

	/**
	 * Separate keys for the first and second byte of a two-byte constant.
	 */
	static final String PG_DB_BYTE_CONSTANT_ONE_INVALID_VAL = "PG_DB_BYTE_CONSTANT_ONE_INVALID_VAL";

	static final String PG_DB_BYTE_CONSTANT_TWO_INVALID_VAL = "PG_DB_BYTE_CONSTANT_TWO_INVALID_VAL";


	/**
	 * The action name key is the one IEditCommands resolves for its menu display name; the dialog
	 * keys below label its fields.
	 */
	static final String PG_DB_SET_DATABLOCK_SIZE_ACTION_NAME = "PG_DB_SET_DATABLOCK_SIZE_ACTION_NAME";

	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_TITLE = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_TITLE";

	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE";

	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE";

	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE";

	static final String PG_DB_DESRIPTION_FOR_SAVE = "PG_DB_DESRIPTION_FOR_SAVE";

	//the permission flags
	static final String PG_DB_READONLY = "PG_DB_READONLY";

	static final String PG_DB_READWRITE = "PG_DB_READWRITE";

	static final String PG_DB_RETAIN = "PG_DB_RETAIN";
	
	
	/**
	 * Among the five types, only fixed point and two-byte constant have a range key.
	 */
	static final String PG_DB_DW_FIXED_PNT_NUM_RANGE = "PG_DB_DW_FIXED_PNT_NUM_RANGE";
	
	static final String PG_DB_DW_TWO_BYTE_CONST_RANGE = "PG_DB_DW_TWO_BYTE_CONST_RANGE";
	
	static final String PG_DB_DW_USED = "PG_DB_DW_USED";

	static final String PG_DB_DW_REMAINING = "PG_DB_DW_REMAINING";
	
	static final String PG_DB_UNEDITABLE_FIELD = "PG_DB_UNEDITABLE_FIELD";
	
	static final String PG_DB_COULD_NOT_OPEN_DB = "PG_DB_COULD_NOT_OPEN_DB";
	
	

	//the mnemonics for the datablock size dialog
	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE_MNEMONIC = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE_MNEMONIC";

	/**
	 * The mnemonic keys pair one for one with the NEW_SIZE, DW_TYPE and DW_VALUE dialog label keys
	 * above.
	 */
	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE_MNEMONIC = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE_MNEMONIC";

	static final String PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE_MNEMONIC = "PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE_MNEMONIC";

	//set the size breaches a minimum/ maximum boundary
	static final String PG_DB_SET_DATABLOCK_SIZE_MAX_BREACHED = "PG_DB_SET_DATABLOCK_SIZE_MAX_BREACHED";

	/**
	 * The int codes DATABLOCK_REQUEST_SIZE_MAX_BREACHED (10) and
	 * DATABLOCK_REQUEST_SIZE_MIN_BREACHED (11) in IDataBlockEditorConsts are separate status
	 * values, not these strings.
	 */
	static final String PG_DB_SET_DATABLOCK_SIZE_MIN_BREACHED = "PG_DB_SET_DATABLOCK_SIZE_MIN_BREACHED";

	

}
