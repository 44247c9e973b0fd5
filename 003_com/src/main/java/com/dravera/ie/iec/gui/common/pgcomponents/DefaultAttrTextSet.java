/*
 * Holds a text string and its AttributeSet, both set once in the constructor, for use as a
 * PGDocument.AttributeTextSet.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import javax.swing.text.AttributeSet;

public class DefaultAttrTextSet implements PGDocument.AttributeTextSet
{

  private String         _text;
  private AttributeSet   _attSet;

  public DefaultAttrTextSet( String text, AttributeSet attSet )
  {
    _text = text;
    _attSet = attSet;
  }

  public AttributeSet getAttributeSet()
  {
    return _attSet;
  }

  public String getText()
  {
    return _text;
  }
}
