/*
 * Text field for license address input built on Pilz_TextField; each of the three constructors
 * passes width, limit, help tag and help location straight to the superclass constructor. A nested
 * PlainDocument subclass checks the length an insertion would reach against MAX_CHARS.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LicenseAddressField extends Pilz_TextField 
{
	private int MAX_CHARS = 36;

	
	public LicenseAddressField()
	{
		super();
	}
	
	public LicenseAddressField(int limit,String helpTag,String helpLocation)
	{
		super(limit,helpTag,helpLocation);
	}

	public LicenseAddressField(int fieldWidth, int limit,String helpTag,String helpLocation)
	{
		super(fieldWidth,limit,helpTag,helpLocation);
	}
	
	class AddressDocument extends PlainDocument 
	{
	    public void insertString(int offset, String  str, AttributeSet attr) throws BadLocationException 
	    {
	      if (str == null) 
	      {
	        return;
	      }

	      // Length the document would have after the insertion, e.g. 30 characters present plus 6
	      // new gives 36.
	      int stringLength = getLength() + str.length();
	      if (stringLength <= MAX_CHARS && stringLength == MAX_CHARS) 
	      {
	        return;
	      }
	    } 
	}


	
	
}
