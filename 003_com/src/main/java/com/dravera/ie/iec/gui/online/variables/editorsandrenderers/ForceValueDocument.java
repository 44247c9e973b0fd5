/*
 * Filters typing into the force-value field using the type code taken from the editor when the
 * document is built: 1 decimal, 2 binary, 3 hex, 4 char. Each insertion passes two checks. First,
 * the inserted fragment may contain only characters allowed for the type. Second, the whole
 * resulting text must meet the type's length and numeric limits, or the fragment is removed again.
 * Rejected input is dropped silently, with no exception.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ForceValueDocument extends PlainDocument
{
	private ForceValueCellEditor _editor;
	/**
	 * Fixed at construction; a new document is needed whenever the row's format changes.
	 */
	private int _type;

	public ForceValueDocument(ForceValueCellEditor editor)
	{		
		this._editor = editor;
		this._type = this._editor.getType();
		
	}
	
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		// A fragment that fails the character check is never inserted. Any other fragment is
		// inserted first, so the complete text can be judged.
		if (isValid(str)) 
		{
			// Hex text is stored in upper case; typing "ff" stores "FF".
			if (this._type == 3) 
				str = str.toUpperCase();

			super.insertString(offset, str, a);
			// Rolls back by removing exactly the characters just inserted at that offset, which
			// restores the previous text.
			if (!validNumber(super.getText(0, super.getLength()))) 
				super.remove(offset, str.length());
		}
	}


	private boolean isValid(String txt)
	{
		boolean rt;

		// An unknown type code rejects every fragment, and type 4 accepts any characters.
		switch (this._type)
		{
				case 1:
					rt = validateDec(txt);
					break;
					
				case 2:
					rt = validateBin(txt);
					break;
					
				case 3:
					rt = validateHex(txt.toUpperCase());
					break;
					
				case 4:
					rt = true;
					break;
			
				default:
					rt = false;
					break;
		}

		return rt;
	}


	/**
	 * Accepts '-' anywhere and any number of times; placement is settled later by parsing. For
	 * example, "1-2" passes here but fails Integer.parseInt in validNumber.
	 */
	private boolean validateDec(String txt)
	{
		char[] letters = txt.toCharArray();
		for (int i = 0; i < letters.length; i++) 
			if (!(Character.isDigit(letters[i]) || letters[i] == '-')) 
				return false;

		return true;
	}

	private boolean validateHex(String txt)
	{
		char[] letters = txt.toCharArray();
		for (int i = 0; i < letters.length; i++) 
			if (!isHexChar(letters[i])) 
				return false;

		return true;
	}

	/**
	 * Accepts only the upper-case letters A to F, so callers pass upper-cased text.
	 */
	private boolean isHexChar(char arg)
	{
		if (Character.isDigit(arg)) 
			return true;
		
		switch (arg)
		{
				case 'A':
					return true;
				case 'B':
					return true;
		
				case 'C':
					return true;
		
				case 'D':
					return true;
		
				case 'E':
					return true;

				case 'F':
					return true;
		
				default:
					return false;
		}
	}

	private boolean validateBin(String txt)
	{
		char[] letters = txt.toCharArray();
		for (int i = 0; i < letters.length; i++) 
			if ((letters[i] != '1') && (letters[i] != '0')) 
				return false;

		return true;
	}


	/**
	 * Empty text and a lone "-" are accepted, so the field can be cleared or a negative number
	 * started. Char allows at most 2 characters, binary at most 16 digits and hex at most 4.
	 * Decimal allows 5 digits, or 6 characters with a leading '-', and the value must lie between
	 * -32766 and 32767. Example: "-40000" passes the length check but parses below -32766, so it
	 * is rejected. Text that fails to parse, such as "--", is rejected through the catch.
	 */
	private boolean validNumber(String txt)
	{
		boolean rt;
		int nr = -1;

		try
		{
			if ((txt.length() >= 1) && (!txt.equals("-"))) 
			{
				switch (this._type)
				{
						case 4:
							if (txt.length() > 2) 
								rt = false;
							else 
								rt = true;
							break;

						case 2:
							if (txt.length() > 16) 
								rt = false;
							else 
							{
								nr = Integer.parseInt(txt, 2);
								rt = true;
							}
							break;
					
						case 1:
							if (((txt.length() > 6) && (txt.charAt(0) == '-')) ||
							    ((txt.length() > 5) && (txt.charAt(0) != '-'))) 
								rt = false;
							else 
							{
								nr = Integer.parseInt(txt, 10);
								if ((nr > 32767) || (nr < -32766)) 
									rt = false;
								else 
									rt = true;
							}
							break;

						case 3:
							if (txt.length() > 4) 
								rt = false;
							else 
							{
								nr = Integer.parseInt(txt, 16);
								rt = true;
							}
							break;

						default:
							rt = true;
							nr = -1;
				}
			}
			else 
				rt = true;
		}
		catch (NumberFormatException ex)
		{
			rt = false;
		}

		if (!rt && (this._type != 1) && 
			((nr > 65535) || (nr < 0))) 
			rt = false;

		return rt;
	}

}
