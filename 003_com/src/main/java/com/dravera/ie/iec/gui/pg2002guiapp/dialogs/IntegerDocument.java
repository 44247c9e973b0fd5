/*
 * Limits a Swing text document to a fixed number of characters that the locale's integer
 * NumberFormat can parse. Each insert or removal first builds the text the edit would produce. The
 * edit is applied only if that text passes the check; otherwise the document beeps and stays
 * unchanged.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument
{
	private int _maxChars;
	private NumberFormat _format;
	
	public IntegerDocument(int maxchars)
	{
		_maxChars = maxchars;
		_format = NumberFormat.getIntegerInstance();
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		String currentTxt;
		// An insert that would go over the cap is dropped whole and silently, with no beep: with a
		// cap of 4 and 3 characters present, pasting "12" adds nothing.
		if(this.getLength() + str.length() > _maxChars)
			return;
			
		currentTxt = this.getText(0, getLength());
		String before = currentTxt.substring(0, offs);
		String after = currentTxt.substring(offs, currentTxt.length());
		String newTxt = before + str + after;
		
		try
		{
			_format.parseObject(newTxt);
			super.insertString(offs, str, a);
		}
		catch (ParseException e)
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	@Override
	public void remove(int offs, int len) throws BadLocationException
	{
		String currentTxt = getText(0, getLength());
		String before = currentTxt.substring(0, offs);
		String after = currentTxt.substring(len+offs, currentTxt.length());
		String newTxt = before + after;
		
		try
		{
			// An empty result skips parsing, so the field can always be cleared completely.
			if(newTxt.length() != 0)
				_format.parseObject(newTxt);
			super.remove(offs, len);
		}
		catch (ParseException e)
		{
			Toolkit.getDefaultToolkit().beep();
			System.err.println("remove: could not parse: " + newTxt);
		}
	}
}
