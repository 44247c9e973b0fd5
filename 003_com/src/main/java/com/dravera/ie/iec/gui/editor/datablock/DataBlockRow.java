/*
 * Data holder for one data word (type code, content value, content text and comment) that doubles
 * as a table row for copy and paste. elements supplies the cells in column order, and compareTo
 * orders rows by content value only. The icon and row number accessors do nothing.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class DataBlockRow implements Comparable, IPilzTableModelRow {
  private byte _type;
  private short _content;
  private String _contentStr, _comment;

  /**
   * Yields four items in column order; the first is always the Integer 1 placed in the row number
   * column, then type, content text and comment.
   */
  public Enumeration elements() {
    final Vector dataVec =  new Vector();
    dataVec.add(new Integer(1)); // when cut and paste we want 1 row.
    dataVec.add(new Byte(getType()));
    dataVec.add(getContentStr());
    dataVec.add(getComment());

    return dataVec.elements();
  }

  public void setType(final byte type) {
    _type = type;
  }

  protected byte getType() {
    return _type;
  }

  public void setContent(final short content) {
    _content = content;
  }

  protected short getContent() {
    return _content;
  }

  public void setContentStr(final String contentStr) {
    _contentStr = contentStr;
  }

  protected String getContentStr() {
    return _contentStr;
  }

  public void setComment(final String comment) {
    _comment = comment;
  }

  protected String getComment() {
    return _comment;
  }

  public int compareTo(Object obj) {
    if (obj == null) {
      throw new NullPointerException("Cannot compare on null argument");
    }

    if (! (obj instanceof DataBlockRow) ) {
      throw new IllegalArgumentException("Cannot compare on obj not of type DataBlockRow");
    }

    final DataBlockRow dataWord = (DataBlockRow)obj;

    // Compares content as a signed short, so a row with content -5 sorts before one with 3; rows
    // with equal content compare as 0 whatever their type or comment.
    if (dataWord.getContent() > this.getContent() ) {
        return -1;
    } else if (dataWord.getContent() < this.getContent() ){
        return 1;
    }
    return 0;
  }

  // IPilzTableModelRow
  /**
   * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowIcon()
   */
  public ImageIcon getRowIcon() {
    return null;
  }

  /**
   * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowIcon(javax.swing.ImageIcon)
   */
  public void setRowIcon(ImageIcon pilzRowIcon) {
  }

  /**
   * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowNumber()
   */
  public int getRowNumber() {
    // Always 0, and setRowNumber stores nothing.
    return 0 ;
  }

  /**
   * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowNumber(int)
   */
  public void setRowNumber(int pilzRowNumber) {
  }
}
