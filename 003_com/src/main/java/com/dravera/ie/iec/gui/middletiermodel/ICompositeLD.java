package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Ladder diagram view of a segment, with elements, selection, comment and segment label.
 */
public interface ICompositeLD extends IComposite {
	
	/**
	 * Get the elements.
	 * 
	 * @return  the IElementLDList object container of the elements in the ICompositeLD
	 */
	public IElementLDList GetElements();
	
	/**
	 * Negates an element.
	 * 
	 *  @param r
	 */
	public void Negate(IRectangle r);
	
	/**
	 * Appends an AND element.
	 * 
	 * @param elemType type
	 */
	public long AndElement(short elemType);
	
	/**
	 * Appends an OR element.
	 */
	public long OrElement(short elemType);
	

	/**
	 * Sets the selection rectangle.
	 * 
	 * @param selection a selection
	 */
	public IRectangle setSelection(IRectangle selection);
	
	/**
	 * Inserts the field information
	 * 
	 * @param row the row number
	 * @param col the column number.
	 * @param length The length.
	 * @param buffer The buffer
	 * @return an IAttributedStringList object container.
	 */
	public IAttributedStringList InsertFieldInformation(int row, int col, int length, String buffer);
	
	/**
	 * Get the information of a field.
	 * 
	 * @param line the row number
	 * @param index the column number.
	 * @param n the length
	 * @param KindOfArea the KindOfArea (PARAM_1, COMMENT_AREA, etc.))
	 * @return an IAttributedStringList object container.
	 */
	public IAttributedStringList GetFieldInformation(int line, int index, int n, String KindOfArea);
	
	/**
	 * Deletes the current elements in the logic diagram
	 */
	public void DeleteElements();
	
	/**
	 * Get the power flow data.
	 */
	public ILDPFResult GetPFData();
	
	
	/**
	 * select is handed to native code without being checked.
	 */
	public long Replace(short select);
	
	
	/**
	 * Set the Segment Comment.
	 * 
	 * @param comment  the comment
	 */
	public long SetComment(String comment);
	
	
	/**
	 * Insert vertical row for comment 
	 */
	public long InsertComment();
	
	/**
	 * Delete vertical row for comment
	 */
	public long DeleteComment();
	
	/**
	 * Gets the current comment of the logic 
	 * @return the segment comment
	 */
	public  String GetCommentText(); 
	
	/**
	 * @return return true if the segment has a comment or false if not.
	 */
	public  boolean HasComment(); 
	
	
	
	/**
	 * Validates the editable text like segment name.
	 * 
	 * @param Text_comp  The buffer.
	 * @return an IAttributedStringList object container.
	 */
	public IAttributedStringList UpdateSegment(String Text_comp);
	
	/**
	 * Checks that the segment title is a Hex-number
	 * 
	 * @return an IAttributedStringList object container.
	 */
	public IAttributedStringList ValidateSegment();
	
	/**
	 * Inserts a new segment.
	 * 
	 */
	public  long InsertSegment();
	
	
	/**
	 * Delete current segment.
	 */
	public  long DeleteSegment();
	
	/**
	 * @return return true if there is a segment or false if not.
	 */
	public  boolean HasSegment();
	
	/**
	 * Get the segment label.
	 * 
	 * @return an IAttributedString object.
	 */
	public  IAttributedString getSegmentLabel();
	
	
	
	/**
	 * @return return number of segment.
	 */
	public  int getSegmentNumber();

	/**
	 * Native check of the current segment; no Java-side logic is involved.
	 */
	public boolean isSegmentValid();
}
