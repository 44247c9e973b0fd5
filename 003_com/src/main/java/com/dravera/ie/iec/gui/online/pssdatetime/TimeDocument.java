package com.dravera.ie.iec.gui.online.pssdatetime;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for a time field in the form hh:mm:ss.
 */
public class TimeDocument extends PlainDocument {
  /**
   * Only used in the exception message; the accepted offsets 0 to 7 allow eight characters.
   */
  private int characterLimit = 7;
  private NumberFormat _format;
  
  /**
   * Creates the document
   */
  public TimeDocument() {
    super();
    
    _format = NumberFormat.getIntegerInstance();
  }  
  
  public void insertString(int offset, String _text, AttributeSet attributes) throws BadLocationException 
	{
    // Every single character overwrites the character at its offset, so the text keeps a fixed
    // hh:mm:ss shape rather than growing.
    if (_text.length() == 1)
    {  
      switch(offset){
        case 0://Hours
        case 1:
          try 
          { 
            // Only a ParseException is caught here, so a rejected non-digit beeps and leaves the
            // text unchanged.
            _format.parseObject(_text);

            // Remove the current character and call parent.
            try {
              // Removal fails when offset is at the end of the text; that is ignored so typing can
              // append to a shorter value.
              remove(offset,1);
            }
            catch(BadLocationException _ble) {} 

            super.insertString(offset,_text,attributes);
          } 
          catch (ParseException pe) 
          { 
            // beep an error
            Toolkit.getDefaultToolkit().beep();
          }
          break;
        case 2://Separator(:)
        case 5:
          // A digit typed at a separator position becomes a forced ':' followed by that digit at
          // the next position.
          if (!_text.equals(":"))
          {
            try {
              remove(offset,1);
            }
            catch(BadLocationException _ble) {} 

            super.insertString(offset,":",attributes);

            try 
            { 
              _format.parseObject(_text);

              // Remove the current character and call parent.
              try {
                remove((offset+1),1);
              }
              catch(BadLocationException _ble) {} 

              super.insertString((offset+1),_text,attributes);
            } 
            catch (ParseException pe) 
            { 
              // a non-digit after the separator is ignored
            }

          }
          else
          {
            try {
              remove(offset,1);
            }
            catch(BadLocationException _ble) {} 

            super.insertString(offset,_text,attributes);

          }
          break;
        case 3://Minutes
        case 4:
        case 6://Seconds
        case 7:

          try 
          { 
            _format.parseObject(_text);

            // Remove the current character and call parent.
            try {
              remove(offset,1);
            }
            catch(BadLocationException _ble) {} 
	
            super.insertString(offset,_text,attributes);
          } 
          catch (ParseException pe) 
          { 
            // beep an error
            Toolkit.getDefaultToolkit().beep();
          }
          break;
        default:
          // Offsets beyond 7 are rejected, so pasted text longer than the remaining space fails
          // partway through.
          throw new BadLocationException("Limit of " +characterLimit +" characters.",offset);

      }
    }
    else
    {
      // insert longer text one character at a time; a digit placed at a separator position
      // occupies two characters (':' and the digit)
      int pos = offset;
      for (int i = 0; i < _text.length(); i++)
      {
         char c = _text.charAt(i);
         insertString(pos,""+c,attributes);
         pos += ((pos == 2 || pos == 5) && Character.isDigit(c)) ? 2 : 1;
      }
    }
    
  } 

}
