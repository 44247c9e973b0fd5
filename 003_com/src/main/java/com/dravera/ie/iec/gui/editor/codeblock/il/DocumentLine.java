package com.dravera.ie.iec.gui.editor.codeblock.il;

import javax.swing.text.Segment;

/**
 * Immutable snapshot of one IL line and the offsets of its text and comment, as computed by
 * whoever builds it.
 */
class DocumentLine implements IDocumentLine {

  /**
   * Segment containing all the text from one line.
   */
  private Segment _text;

  /**
   * Flag determining if this line contains a comment.
   */
  private boolean _isComment;

  /**
   * Flag determining if this line is valid.
   */
  private boolean _isLineValid;

  /**
   * Integer defining where with respect to the Segment _text,
   * any IL text begins.
   */
  private int _startText;

  /**
   * Integer defining where with respect to the Segment text,
   * any comment text begins.
   */
  private int _startComment;
  
  /**
   * Integer defining where with respect to the Segment text,
   * any comment text ends.
   */
  private int _endComment;

  /**
   * Integer denoting this instance's line number.
   */
  private int _lineNum;

  /**
   * Constructs a new DocumentLine object, giving each object the boolean flags and
   * line numbers.
   * @param token within the segment containing all text
   * @param start of any IL text within this DocumentLine
   * @param comment if a comment is present in this DocumentLine
   * @param commentStart of any present comment within this DocumentLine
   * @param commentEnd of any present comment within this DocumentLine
   * @param validity of this line
   * @param lineNum of this DocumentLine
   */
  public DocumentLine (Segment token, int start, boolean comment, int commentStart, int commentEnd,
  boolean validity, int lineNum) {
    //Set this object's text segment
    this._text = token;
    //Set the start of any IL text
    this._startText = start;
    //Determine if a comment is present
    this._isComment = comment;
    //Set the boundaries for any comment text
    this._startComment = commentStart;
    // Comment bounds are stored as given; no check ties them to the comment flag or the segment
    // length.
    this._endComment = commentEnd;
    //Determine if this Line is marked as valid
    this._isLineValid = validity;
    //Set the line number for this object
    this._lineNum = lineNum;
  }
  
  
  /**
   * @return the text of this line
   */
  public String getText() {
    // Builds a new String from the segment on each call, so later edits to the segment's backing
    // array show up here.
    return(this._text.toString());
  }

  /**
   * @return line's index of start position of IL Text
   */
  public int getStartOfText(){
    return(this._startText);
  }
  
  /**
   * @return line's index of start position of IEC Comment
   */
  public int getStartOfComment(){
      return(this._startComment);
  }
  
  /**
   * @return line's index of end position of IEC Comment
   */
  public int getEndOfComment(){
      return(this._endComment);
  }

  /**
   * @return boolean value; returns whether or not this
   * line has a comment
   */
  public boolean lineContainsComment(){
      return(this._isComment);
  }

  /**
   * @return boolean value; returns whether or not this Line object is valid
   */
  public boolean isLineValid(){
      return(this._isLineValid);
  }

  /**
   * @return integer giving the line number of this DocumentLine.
   */
  public int getLineNumber(){
      return(this._lineNum);
  }
}
