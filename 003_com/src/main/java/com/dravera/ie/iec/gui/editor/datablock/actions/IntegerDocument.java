package com.dravera.ie.iec.gui.editor.datablock.actions;

import com.dravera.ie.iec.gui.common.LimitedDocument;

import java.math.BigInteger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A document accepting only digits
 *
 */
public class IntegerDocument extends LimitedDocument {
	private static final long serialVersionUID = -6466257145927554292L;
	
	/**
	 * Create a default integer Document 
	 */
	public IntegerDocument() {
		super();
	}

	/**
	 * Create a default integer Document filtering a maximum number of chars
	 * @param maxlen the document maximum number of chars
	 */
	public IntegerDocument(int maxlen) {
		super(maxlen);
	}

	/**
	 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException {
		try {
			String regex = "[^0-9]";
			// All non-digit characters are removed before inserting, so pasting "1a2" inserts "12"
			// and a minus sign never gets in.
			String strDel = str.replaceAll(regex, "");
			//Not used just to validate the input
			@SuppressWarnings("unused")
			BigInteger x = new BigInteger(strDel);
			super.insertString(offs, strDel, a);
		} catch (NumberFormatException e) {
			return;
		}
	}
}
