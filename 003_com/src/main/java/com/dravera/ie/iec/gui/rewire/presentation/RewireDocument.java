/*
 * Plain text document that holds at most the given number of characters; an insert is applied in
 * full and the excess is trimmed afterwards.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class RewireDocument extends PlainDocument
{
   private int _charLim = -1;

   public RewireDocument( int charLim )
   {
      super();

      _charLim = charLim;
   }

   public void insertString( int offset, String str, AttributeSet a )
                                                             throws BadLocationException
   {
      super.insertString( offset, str, a );
      // Text über das Zeichenlimit hinaus abschneiden
      if ( this.getLength() > _charLim )
      {
         // The tail of the whole document is trimmed, not the inserted text: with limit 4,
         // inserting "X" at 0 into "abcd" gives "Xabcd", and then "d" is removed.
         super.remove( _charLim, this.getLength() - _charLim );
      }
   }
}
