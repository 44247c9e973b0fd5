/*
 * Holds the outcome of comparing one segment of a source against a reference: a short result code,
 * where the segment starts on each side, and arrays of line values for each side. Protected
 * setters let the package or subclasses fill it in, public getters read it back, and toString
 * prints all five values one per line.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.Arrays;

/**
 * ISegmentCmpResult contains the detailed results of a block compare operation.
 *  
 */
public class ISegmentCmpResult {

  private short  _eResult;

  private long   _lSegStartSource;
  private long   _lSegStartRef;

  private long[] _lSourceLines;
  private long[] _lRefLines;


  protected void setCompareResult(short eResult) { _eResult = eResult; }
  
    // return result of compare operation
  public short getCompareResult() { return _eResult; }

  protected void setSegmentStartSource(long lSegStartPosSource) { _lSegStartSource = lSegStartPosSource; }

  public long getSegmentStartSource() { return _lSegStartSource; }

  protected void setSegmentStartReference(long lSegStartPosSource) { _lSegStartRef = lSegStartPosSource; }

  public long getSegmentStartReference() { return _lSegStartRef; }

  /**
   * Copies the argument into a new array, so later changes to the caller's array do not reach this
   * object; a null argument throws NullPointerException.
   */
  protected void setSourceLines(long[] lSourceLines) {
    _lSourceLines = new long[lSourceLines.length];
    System.arraycopy(lSourceLines, 0, _lSourceLines, 0, lSourceLines.length);
  }

  /**
   * Returns the stored array itself rather than a copy, and null until the setter has run.
   */
  public long[] getSourceLines() { return _lSourceLines; }

  protected void setReferenceLines(long[] lSourceLines) { 
    _lRefLines = new long[lSourceLines.length];
    System.arraycopy(lSourceLines, 0, _lRefLines, 0, lSourceLines.length);
  }

  public long[] getReferenceLines() { return _lRefLines; }

  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("Compare Result       ").append(getCompareResult()).append("\n");
    buf.append("Segment Start Source ").append(getSegmentStartSource()).append("\n");
    buf.append("Segment Start Ref    ").append(getSegmentStartReference()).append("\n");
    // Arrays.toString prints "null" for an array never set.
    buf.append("Source Lines          ").append(Arrays.toString(getSourceLines())).append("\n");
    buf.append("Reference Lines       ").append(Arrays.toString(getReferenceLines())).append("\n");

    return buf.toString();
  }
}
