/*
 * Caps a plain text document at a set length: an insert that would exceed the limit is cut short,
 * and inserts into a full document are dropped.
 */
package com.dravera.ie.iec.gui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument
{
	/**
	 * Stays 0 after the no-argument constructor, so nothing can be inserted until setLimit is
	 * called.
	 */
	private int limit;

	public LimitedDocument()
	{
		super();
	}

	public LimitedDocument(int limit)
	{
		super();
		this.setLimit(limit);
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	} // setLimit

	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException
	{

		if (str == null)
			return;
		// The end position lies one past the text, so this gives the length; with limit 5, 3
		// characters present and "abcd" inserted, only "ab" goes in.
		int currLen = getEndPosition().getOffset() - 1;
		if (currLen < limit)
		{
			if ((currLen + str.length()) > limit)
			{
				str = str.substring(0, limit - currLen);
			}
			super.insertString(offs, str, a);
		}
	} // insertString

} // class LimitedDocument
