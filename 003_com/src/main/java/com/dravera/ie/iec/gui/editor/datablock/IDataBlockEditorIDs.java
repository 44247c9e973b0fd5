package com.dravera.ie.iec.gui.editor.datablock;

/**
 * Specifies the cell editors for the table.
 * For each data word content type, there is a corresponding editor.
 * 
 */
public interface IDataBlockEditorIDs {

	
	/**
	 * Each ID is one more than the one before it, so the IDs run from 1 to 5 in the order listed.
	 */
	public static final int TWO_BYTE_CONSTANT_EDITOR_ID = 1;
	
	public static final int HEXADECIMAL_NUMBER_EDITOR_ID = TWO_BYTE_CONSTANT_EDITOR_ID+1;
	
	public static final int BINARY_NUMBER_EDITOR_ID = HEXADECIMAL_NUMBER_EDITOR_ID+1;
	
	public static final int FIXED_POINT_NUMBER_EDITOR_ID = BINARY_NUMBER_EDITOR_ID+1;
	
	public static final int IBM_CHARACTERS_EDITOR_ID = FIXED_POINT_NUMBER_EDITOR_ID+1;
	
	
	
	
}
