/*
 * A text table cell value that carries independent display flags and a numeric data type. The
 * constructor turns a null text into an empty string, sets every flag false except the not-FS/ST
 * flag, which starts true, and sets the data type to 0. The editors and renderer in this package
 * read the comment and duplicate flags to pick a text colour, and read the data type to pick a
 * combo box model.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

public class DiagnosticCellData extends PilzStringCellData{
  private boolean _isDuplicate;
  private boolean _isComment;
  /**
   * The setters set each flag on its own, so nothing stops FS, ST and not-FS/ST from being true at
   * the same time.
   */
  private boolean _isFS;
  private boolean _isST;
  private boolean _isNotFSST;
  private boolean _isType;
  /**
   * Picks the list model in DiagnosticTableDiagTypeCellEditor: 1 or 2 gives bit types, 3 word
   * types, 4 Mbs types, 5 user types, and anything else, including the initial 0, gives all types.
   */
  private byte _dataType;


  public DiagnosticCellData(String aProperty){
    super(aProperty==null?"":aProperty);
    setDuplicate(false);
    setComment(false);
    setDiagType(false);
    setST(false);
    setFS(false);
    setNotFSST(true);
    setDataType((byte) 0);
  }


  public boolean isDuplicate() {
    return _isDuplicate;
  }

  public void setDuplicate( boolean isDuplicate) {
    _isDuplicate = isDuplicate;
  }

  public boolean isComment() {
    return _isComment;
  }

  public void setComment( boolean isComment) {
    _isComment = isComment;
  }

  public boolean isDiagType() {
    return _isType;
  }

  public void setDiagType( boolean isType) {
    _isType = isType;
  }

  public boolean isFS() {
    return _isFS;
  }

  public void setFS( boolean isFS) {
    _isFS = isFS;
  }
  
  public boolean isNotFSST() {
    return _isNotFSST;
  }

  public void setNotFSST( boolean isNotFSST) {
    _isNotFSST = isNotFSST;
  }

  public boolean isST() {
    return _isST;
  }

  public void setST( boolean isST) {
    _isST = isST;
  }
  
  public byte getDataType() {
    return _dataType;
  }

  public void setDataType( byte type) {
    _dataType = type;
  }

}
