package com.dravera.ie.iec.gui.common.text;

/**
 * @category Document The document can be accessed from outside and, it is
 *           possible to insert and remove character or character arrays in the
 *           document.
 * 
 */
public interface IDocument
{

	/**
	 * Add the document listener to the listener list
	 * 
	 * @param listener
	 *            The document listener
	 */
	public void addDocumentListener(IDocumentListener listener);

	/**
	 * Remove the document listener from the listener list
	 * 
	 * @param listener
	 *            The document listener
	 */
	public void removeDocumentListener(IDocumentListener listener);

	/**
	 * Returns the text
	 * 
	 * @param start
	 *            The start model coordinate of the region
	 * @param end
	 *            The end model coordinate of the region
	 * @return A String that contains the region specified by start and end
	 */
	public String getText(ModelCoord start, ModelCoord end);

	/**
	 * Returns the attributes and characters from which painted line can be
	 * generated
	 * 
	 * @param line
	 *            The line number we want to get
	 * @return An IAttributedString from which an painted line can be generated
	 */
	public IAttributedString getLineText(int line);

	/**
	 * Inserts the specified characters.
	 * 
	 * @param coord
	 *            The coordinate
	 * @param chars
	 *            The chars that are inserted
	 * @param updateAll
	 *            Update everything
	 */
	public void insertChars(ModelCoord coord, String chars, boolean updateAll);

	/**
	 * Removes the characters and lines specified by start and end
	 * 
	 * @param start
	 *            The start point of the region
	 * @param end
	 *            The end point of the region
	 */
	public void removeChars(ModelCoord start, ModelCoord end);

	/**
	 * Returns the line count of the document
	 * 
	 * @return the line count
	 */
	public int getLineCount();

	/**
	 * Returns the length of the complete document
	 * 
	 * @return The length of the document
	 */
	public int getLength();

	/**
	 * Returns the line length of an specific line
	 * 
	 * @param lineNumber
	 * @return the length of the line
	 */
	public int getLineLen(int lineNumber);

	/**
	 * Removes all text
	 */
	public void removeAll();

	/**
	 * Begins a compound edit
	 */
	public void beginCompoundEdit();

	/**
	 * Ends a compound edit
	 */
	public void endCompoundEdit();

	/**
	 * @return the start coordinate of the document
	 */
	public ModelCoord getStart();

	/**
	 * @return the end coordinate of the document
	 */
	public ModelCoord getEnd();

}
