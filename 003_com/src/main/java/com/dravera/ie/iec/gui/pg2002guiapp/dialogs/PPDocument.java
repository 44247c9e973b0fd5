package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

/**
 * This class is needed to achieve constraints on the length of the input elements
 * of a text field.
 */
public class PPDocument extends PlainDocument {
    
	/**
	 * Highest number of characters the document may hold.
	 */
	private int         _limit;           // to store the length of the input
	

	public PPDocument(int limit) {    
	    super();
	    _limit = limit;
	    
	}
	
	/**
	 * override the inherited function to restrict the length of the input
	 */

	public void insertString (int offset, String  str, AttributeSet attr) 
	{
		// If the insert would pass the limit, only as many leading characters as still fit are
		// kept.
		int len = getLength() + str.length();
	    if ( len <= _limit)
	    {
	    	try	    	{	    		
				super.insertString(offset, str, attr);
	    	}
	    	catch(Exception ex)	    	{}
	    }
	    else
	    {
	    	try	    	{
				// Example: with limit 10, length 8 and "abcd" pasted, only "ab" is inserted.
				int reservePart = _limit - getLength(); // the number of char's to be allowed only
	    		String reserveStr;
	    		reserveStr = str.substring(0,reservePart);
	        	super.insertString(offset, reserveStr, attr);
	    	}
	    	catch(Exception ex)	    	{}
	    }
	    
      }
	
	/**
	* override the inherited method of remove to ignore any exception
	* @param offs the offset from the beginning >= 0
	* @param len the number of characters to remove >= 0     
	*/
    public void remove (int offs, int len)
    {
    	try
    	{
    		// Errors such as a bad range are ignored and leave the text as it was.
    		super.remove(offs,len);
    	}
    	catch(Exception ex)    	{}
    }
}
