package com.dravera.ie.iec.gui.editor.codeblock.il;

/**
 * Read-only view of one parsed IL line; all offsets are relative to the start of that line.
 */
public interface IDocumentLine {

  /**
   * Returns the IL and comment text for this line.
   * @return the IL and comment text for this line.
   */
  String getText();

  /**
   * Gives offset of beginning of line to beginning of IL text.
   * @return point at which the IL text of this line begins.
   */
  int getStartOfText();


  /**
   * Gives offset of beginning of line to beginning of comment text.
   * @return point at which the comment of this line begins.
   */
  int getStartOfComment();


    /**
     * Gives offset of end of comment text.
     * @return point at which the comment of this line ends.
     */
  int getEndOfComment();

  /**
   * @return flag denoting whether this line contains any IEC comments.
   */
  boolean lineContainsComment();


  /**
   * @return whether this line is marked valid.
   */
  boolean isLineValid();


  /**
   * @return the line number of this IL Line within the IL.
   */
  int getLineNumber();
  }
