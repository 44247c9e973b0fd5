/*
 * Filters single-character edits of a fixed-length date string and overwrites text instead of
 * shifting it. The first two and the last four positions take only characters the integer format
 * parses. Positions 2 and _length-5 are rewritten as a space, and other positions take only
 * non-digits. Longer inserts are split and fed back one character at a time.
 */
package com.dravera.ie.iec.gui.online.pssdatetime;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument
{
  private NumberFormat _format=NumberFormat.getIntegerInstance();

  int _length;

  public DateDocument(int length)
  {
    _length=length;
  }

  public void insertString(int offs,String str,AttributeSet a) throws BadLocationException
  {
    if(str.length()==1)
    {
      if((offs==0)||(offs==1)||(offs==(_length-4))||(offs==(_length-3))||(offs==(_length-2))||(offs==(_length-1)))
      {
        enterIntegers(str,offs,a);
      }
      else if(offs==2)
      {
        // Any character except a space writes the separator space and then goes to offset 3, where
        // enterCharacter takes it only if it is a non-digit.
        if(!(str.equalsIgnoreCase(" ")))
        {
          enterHyphen(str,offs,a);
          enterCharacter(str,offs+1,a);
        }
        else
        {
          enterHyphen(str,offs,a);
        }
      }
      else if(offs==(_length-5))
      {
        if(!(str.equals(" ")))
        {
          enterHyphen(str,offs,a);
          enterIntegers(str,offs+1,a);
        }
        else
        {
          enterHyphen(str,offs,a);
        }
      }
      else
      {
        enterCharacter(str,offs,a);
      }
    }
    else
    {
      // insert a longer string one character at a time
      for(int i=offs;i<offs+str.length();i++)
      {
        insertString(i,str.charAt(i-offs)+"",a);
      }
    }
  }

  public void enterHyphen(String str,int offs,AttributeSet a)
  {
    try
    {
      // A failure here, such as an offset at the end of the text, is ignored, so the space is
      // still inserted.
      remove(offs,1);
    }
    catch(BadLocationException e)
    {}
    try
    {
      super.insertString(offs," ",a);
    }
    catch(BadLocationException ie)
    {
      ie.printStackTrace();
    }
  }

  public void enterCharacter(String str,int offs,AttributeSet a)
  {
    Pattern.compile("[^0123456789]");
    // Only a single non-digit character matches; a digit is dropped with no beep.
    if(Pattern.matches("[^0123456789]",str))
    {
      try
      {
        if(!getText(offs,1).equals(" "))
        {
          remove(offs,1);
        }
      }
      catch(BadLocationException e)
      {}
      try
      {
        super.insertString(offs,str,a);
      }
      catch(BadLocationException ie)
      {}
    }
  }

  public void enterIntegers(String str,int offs,AttributeSet a)
  {
    try
    {
      // parseObject throws ParseException when the character does not parse as an integer; the
      // edit is then skipped and the toolkit beeps.
      _format.parseObject(str);
      try
      {
        // An existing space is kept and the new character goes before it; any other character is
        // overwritten.
        if(!getText(offs,1).equals(" "))
        {
          remove(offs,1);
        }
      }
      catch(BadLocationException e)
      {}
      try
      {
        super.insertString(offs,str,a);
      }
      catch(BadLocationException ie)
      {}
    }
    catch(ParseException pe)
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
