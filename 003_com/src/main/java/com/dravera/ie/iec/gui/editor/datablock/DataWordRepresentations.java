package com.dravera.ie.iec.gui.editor.datablock;

/**
 * Interface to hold the masks and placeholders necessary for preparing
 * the display of the data word values
 */
public interface DataWordRepresentations 
{
	// two byte constant masks
	public static final String TWO_BYTE_CONST_MASK = "*******";
	/**
	 * MaskFormatter '*' accepts any character; the valid character sets below narrow the input.
	 */
	public static final String TWO_BYTE_CONST_PLACEHOLDER = "*******";
	public static final String TWO_BYTE_CONST_VALID_CHARS = ", 0123456789";
	
	// hex formatter masks
	public static final String HEX_MASK = "****";
	public static final String HEX_PLACEHOLDER = "0000";	
	public static final String HEX_VALID_CHARS = " 0123456789ABCDEFabcdef";
	
	// binary formatting masks
	public static final String BINARY_MASK = "*******************";
	/**
	 * 19 characters: 16 binary digits plus three underscore separators.
	 */
	public static final String BINARY_PLACEHOLDER = "*******************";
	public static final String BINARY_VALID_CHARS = "_ 01";
	
	// fixed pont number masks
	public static final String FIXED_POINT_NUM_MASK = "******";
	/**
	 * A leading '*' leaves room for an optional sign ahead of five digits.
	 */
	public static final String FIXED_POINT_NUM_PLACEHOLDER = "*00000";
	public static final String FIXED_POINT_NUM_VALID_CHARS = " -0123456789";

	// IBM Character masks
	public static final String TWO_IBM_CHARS_MASK = "**";
	public static final String TWO_IBM_CHARS_PLACEHOLDER = "00";
}
