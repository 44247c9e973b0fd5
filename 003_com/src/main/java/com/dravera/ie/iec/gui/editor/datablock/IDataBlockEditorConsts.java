package com.dravera.ie.iec.gui.editor.datablock;

/**
 * Column positions, text lengths, result codes and pixel widths shared by the data block editor
 * table.
 */
public interface IDataBlockEditorConsts {
	
	/**
	 * Constant <code>INDEX_COL_INDEX=0</code>
	 */
	public static final int INDEX_COL_INDEX = 0;
	
	/**
	 * The column indexes 0 to 3 give the table's column order; each must stay unique.
	 */
	public static final int TYPE_COL_INDEX = 1;
	
	public static final int DATAWORD_COL_INDEX = 2;
	
	public static final int COMMENT_COL_INDEX = 3;
	
	public static final int INDEX_COL_LENGTH = 15;
	
	public static final int TYPES_COL_LENGTH = 10;
	
	public static final int COMMENT_COL_LENGTH = 256;
	
	public static final int DATAWORD_COL_LENGTH = 20;
	
	/**
	 * Result codes 10 to 13 must stay distinct from each other for callers to tell outcomes apart.
	 */
	public static final int DATABLOCK_REQUEST_SIZE_MAX_BREACHED = 10;
	
	public static final int DATABLOCK_REQUEST_SIZE_MIN_BREACHED = 11;
	
	public static final int DATABLOCK_TYPE_ERROR = 12;
	
	public static final int DATABLOCK_USER_ACTION_OK = 13;

	/**
	 * 
	 *  Pixel with of index column, which displays the data word address
	 */
	public static final int INDEX_COL_PIXEL_WIDTH = 70;
	
	/**
	 * Pixel with of the columns for displaying the type of a data word.
	 */
	public static final int TYPE_COL_PIXEL_WIDTH = 70;
	
	/**
	 * Pixel with of the columns for displaying the actual content of the data word's / blocks.
	 */
	public static final int DATAWORD_COL_PIXEL_WIDTH = 300;
	
	/**
	 * Pixel with of the data word comment (optional information) column.
	 */
	public static final int COMMENT_COL_PIXEL_WIDTH = 850;
	
	/**
	 * A single shared instance, created once when the interface is loaded and used by every
	 * implementor.
	 */
	public static final DefaultKeyTypedAction defaultKeyTypedAction = new DefaultKeyTypedAction();
	

}
