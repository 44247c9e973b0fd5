package com.dravera.ie.iec.gui.common.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The SearchBoxDocument is a {@link PlainDocument} enhanced with an overwrite mode. 
 * By default, the overwrite mode is turned off, i.e. 
 * all strings to be inserted via {@link SearchBoxDocument#insertString(int, String, AttributeSet)}
 * are inserted as in a plain document. When using the 
 * overwrite mode, strings to be inserted replace as many characters following
 * the insertion position as they are long.
 */
public class SearchBoxDocument
		extends PlainDocument
{
	
	private static final long	serialVersionUID	= 7449157173210756372L;
	
	/**
	 * Flag representing the state of the overwrite mode.
	 * It defaults to <code>false</code>.
	 */
	private boolean				_overwrite			= false;
	
	public SearchBoxDocument()
	{
		super();
	}
	
	/**
	 * Constructor taking a AbstractDocument.Content object.  
	 * @param c The AbstractDocument.Content object to be used as content
	 */
	public SearchBoxDocument(AbstractDocument.Content c)
	{
		super(c);
	}
	
	/**
	 * Sets the overwrite mode 
	 * @param overwriteMode If true, insertString(int, String, AttributeSet) 
	 * first removes the characters following the offset that the new string
	 * replaces and then calls <code>super.insertString(int, String, AttributeSet)</code>
	 */
	public void setOverwriteMode(boolean overwriteMode)
	{
		_overwrite = overwriteMode;
	}
	
	/**
	 * Returns the overwriteMode flag 
	 * @return <code>true</code> if inserting a string overwrites the
	 *  characters following the insertion position. 
	 */
	public boolean getOverwriteMode()
	{
		return _overwrite;
	}
	
	/**
	 * Inserts the string at the given offset. In overwrite mode, the characters
	 * following the offset are removed first, at most as many as the string is long.
	 * @param offset Offset to insert to
	 * @param str String to be inserted
	 * @param attrs Text attributes
	 * @throws BadLocationException if the offset points to a positon beyond the text length
	 */
	public void insertString(int offset, String str, AttributeSet attrs)
			throws BadLocationException
	{
		if(str == null)
			{
				// A null string is passed to the superclass unchanged; the overwrite branch is
				// skipped because it needs str.length().
				super.insertString(offset, str, attrs);
			}
		else
			{
				if (_overwrite)
					{
						// The removal is capped at the characters left after the offset. For
						// example, with length 10, offset 8 and "abcd", two characters are removed
						// and four inserted, so the text grows to 12. Listeners see a removal
						// followed by a separate insertion.
						super.remove(offset, Math.min(getLength()-offset, str.length()));
					}
					super.insertString(offset, str, attrs);
			}
	}
}
