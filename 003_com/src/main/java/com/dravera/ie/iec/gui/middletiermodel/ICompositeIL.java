package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Instruction list view of a segment, addressed by parameter number (row) and column.
 */
public interface ICompositeIL extends IComposite {
	
	// Elementary functions
	/**
	 * Gets a range of characters from the logic.
	 * 
	 * @param paramNumber Parameter number.
	 * @param startPosition First column.
	 * @param endPosition Last column.
	 * @param charsAvailable Available space in buffer.
	 * @param buffer Pointer to the buffer that will store the chars.
	 * @param kindOfArea Kind of area.
	 */
	public ILLineData GetChars(int paramNumber,int startPosition, int endPosition, int charsAvailable,byte[] buffer, int kindOfArea);
	
	/**
	 * Replaces a set of characters in the logic.
	 * 
	 * @param paramNumber Parameter number.
	 * @param startPosition First column.
	 * @param endPosition Last column.
	 * @param kindOfArea Kind of area.
	 * @param newChars String
	 */
	public long ReplaceChars(int paramNumber,int startPosition, int endPosition, int kindOfArea, String newChars);
	
	/**
	 * Removes characters from the logic (or marks them as VOID).
	 * 
	 * @param row Row number.
	 * @param startCol First column.
	 * @param endCol Last column.
	 * @param kindOfArea Kind of area.
	 */
	public long RemoveChars(int row, int startCol, int endCol, int kindOfArea);
	
	/**
	 * Inserts a string into the logic.
	 * 
	 * @param paramNumber represents the current parameter number.
	 * @param startPos represents the current column.
	 * @param stringToInsert Text to insert.
	 * @param overwriteMode equals FALSE if this one is in insert mode.
	 */
	public long InsertChars(int paramNumber, int startPos, String stringToInsert, boolean overwriteMode);

	/**
	 * Obtains the number of lines.
	 */
	public int GetLineCount();
	
	
	/**
	 * Obtain the length of the longest line in the logic.
	 */
	public int GetMaxLineLen();
	
	/**
	 * Returns the number of characters of a given line.
	 * 
	 *  @param paramNumber Line number.
	 */
	public int GetLineLen(int paramNumber);
	
	/**
	 * Reformats a parameter.
	 */
	public void ReformatLine(int choice);
	
	/**
	 *	Get Power Flow data IPowerFlowDataList object.  
	 * @param segment Segment number
	 * @param row Parameter row number
	 * @returns IPowerFlowDataList
	 */
	public  IPowerFlowDataList  GetPflowData (short segment, short row);
	
	/**
	 * Inserts a new segment.
	 * 
	 * @param pos Position
	 */
	public long insertSegment(IPosition pos);
	
	/**
	 * Get segment lines.
	 */
	public int[] GetSegmentLines(); 
	
	
	/**
	 * Get last segment lines.
	 * 
	 */
	public int[] GetLastSegmentLine();
	
	/**
	 * Check for NOP type.
	 * 
	 * @param actRow Segment (row) index (Parameter)
	 */
	public boolean IsNOP (int actRow);
}
