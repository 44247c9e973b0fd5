package com.dravera.ie.iec.gui.editor.datablock;

/**
 * Display widths in characters of each data word content type.
 */
public interface IDataContentTypeSize {

	public static final byte TWO_IBM_CHARACTERS_SIZE  = 2;
	
	public static final byte HEXADECIMAL_NUMBER_SIZE  = 4;
	
	/**
	 * Sixteen characters, one per bit of a data word.
	 */
	public static final byte BINARY_NUMBER_SIZE  = 16;
	
	/**
	 * The size of the view string display of the byte constant.
	 */
	public static final byte TWO_BYTE_CONSTANT_SIZE  = 6;
	
	/**
	 * Same width as the two byte constant.
	 */
	public static final byte FIXED_POINT_NUMBER_SIZE  = 6;
	
}
