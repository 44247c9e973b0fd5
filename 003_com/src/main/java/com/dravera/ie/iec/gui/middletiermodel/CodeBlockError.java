package com.dravera.ie.iec.gui.middletiermodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Message data extended with the block ID and line number where the error was reported.
 */
public class CodeBlockError extends MessageData implements Serializable {

  private short _usBlockID;
  private long _lLine;
  private boolean _hasData;

  /**
   * Creates new <code>CodeBlockError</code> instance.
   */
  protected CodeBlockError() {
    // Defaults are error id 0, an empty message list, block 0, line 0 and no data.
    this(0, new ArrayList());
  }

  /**
   * Creates new <code>CodeBlockError</code> instance.
   * @param errorId
   *          the error id
   * @param errorMessageList
   *          the error messages
   */
  protected CodeBlockError(final long errorId, final List errorMessageList) {
    this(errorId, errorMessageList, (short) 0, 0, false);
  }

  /**
   * Creates new <code>CodeBlockError</code> instance.
   */
  protected CodeBlockError(final long errorID, final List errorMessageList,
      final short _usBlockID, final long _lLine, final boolean _hasData) {

    super(errorID, errorMessageList);

    setBlockID(_usBlockID);
    setLineNo(_lLine);
    setHasData(_hasData);
  }

  /**
   * Creates new <code>CodeBlockError</code> instance.
   * @param errorId
   *          the error id
   * @param errorMessageList
   *          the error messages
   * @param other
   *          another <code>CodeBlockError</code> instance as template
   */
  protected CodeBlockError(final long errorId, final List errorMessageList,
      final CodeBlockError other) {

    // Copies location and data flag from the template, while the id and messages come from the
    // arguments; a null template throws NullPointerException.
    this(errorId, errorMessageList, other.getBlockID(), other.getLineNum(),
        other.hasData());
  }

  protected void setHasData(final boolean _hasData) {
    this._hasData = _hasData;
  }

  protected void setBlockID(final short _usBlockID) {
    this._usBlockID = _usBlockID;
  }

  protected void setLineNo(final long _lLine) {
    this._lLine = _lLine;
  }

  protected boolean hasData() {
    return _hasData;
  }

  public short getBlockID() {
    return _usBlockID;
  }

  public long getLineNum() {
    return _lLine;
  }

  /**
   * Only the block ID and line number are added to the parent text; the data flag is not printed.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append(super.toString());
    buffer.append("\nBlockID: ").append(getBlockID()); //$NON-NLS-1$
    buffer.append("\nLineNo:  ").append(getLineNum()); //$NON-NLS-1$

    return buffer.toString();
  }
}
