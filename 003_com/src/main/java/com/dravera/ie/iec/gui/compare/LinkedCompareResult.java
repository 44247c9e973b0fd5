package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.iec.gui.middletiermodel.ISegmentCmpResult;

/**
 * This class represents an compare result between two segments in a doubly linked 
 * list.
 */
public final class LinkedCompareResult {

  /**
   * The links are set by the package code; isFirst and isLast are stored separately and are not
   * derived from null links.
   */
  private ISegmentCmpResult _result;
  private LinkedCompareResult _previous, _next;
  private boolean _isFirst = false;
  private boolean _isLast = false;
  
  
  /**
   * Constructor
   * @param cmpResult The ISegmentCmpResult result of the compare between
   * two segments.
   */
  LinkedCompareResult(ISegmentCmpResult cmpResult, LinkedCompareResult prev,
      LinkedCompareResult next) {
    // Either link may be null at construction and can be set later with setNext and setPrevious.
    super();
    _result = cmpResult;
    _previous = prev;
    _next = next;
  }
  
  
  /**
   * Get the comparisonresult of two networks.
   * @return result Comparisonresult of two networks
   */
  public ISegmentCmpResult getResult() {
    return _result;
  }
  
  
  /**
   * Get next linkedCompareResult in list.
   * @return linkedCompareResult The next linkedCompareResult in list, or null if
   * this is the last element in the list.
   */
  public LinkedCompareResult getNext() {
    return _next;
  }
  
  
  /**
   * Get previous linkedCompareResult in list.
   * @return linkedCompareResult The previous linkedCompareResult in list, or 
   * null if this is the first element in the list. 
   */
  public LinkedCompareResult getPrevious() {
    return _previous;
  }
  
  
  /**
   * Set the next element in the list.
   * @param next Next element in the list.
   */
  void setNext(LinkedCompareResult next) {
    _next = next;
  }
  
  
  /**
   * Set the previous element in the list.
   * @param previous Previous element in the list.
   */
  void setPrevious(LinkedCompareResult previous) {
    _previous = previous;
  }
  
  
  public boolean isFirst() {
    return _isFirst;
  }

  
  void setFirst(boolean isFirst) {
    this._isFirst = isFirst;
  }

  
  public boolean isLast() {
    return _isLast;
  }

  
  void setLast(boolean isLast) {
    this._isLast = isLast;
  }

}
