package com.dravera.ie.iec.gui.common.text;

import java.awt.Font;

import javax.swing.text.SimpleAttributeSet;

/**
 * An attribute set contains character attributes (bold, italic, 
 * underline, strikethrough, subscript and superscript); font (typeface, 
 * boldness, slant, and size); color (foreground, background); 
 * and invisibility (hidden text)
 * 
 */

public interface ITextAttributes
{
   /**
    * @param attribID
    * @return the simple attribute set
    */
   public SimpleAttributeSet getAttribSetFromAttribID( byte attribID );
   
   /**
    * @return default attribute
    */
   public byte getDefaultAttribute( );
   
   /**
    * @return the default code font
    */
   public Font getDefaultCodeFont( );
}
