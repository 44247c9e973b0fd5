/*
 * Holds segment comparison results in the order they are added; only package or subclass code can
 * add them, and readers get the live list, not a copy.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class ISegmentCmpResultList
{
private List _segmentResultList; // contains Elements of type ISegmentCmpResult
 
 public ISegmentCmpResultList()
 {
  	super();
  	_segmentResultList = new ArrayList();
 }
 
 protected void addCompareResult(ISegmentCmpResult segmentResult)
 {
  _segmentResultList.add(segmentResult);
 }
 protected void addBulk(ISegmentCmpResultList segmentResultList)
 {
    // This clears first, so the source list replaces the contents, and passing this same instance
    // leaves it empty.
    _segmentResultList.clear();
    _segmentResultList.addAll(segmentResultList.getCompareResultList());
 }
 public List getCompareResultList()
 {
  return _segmentResultList;
 }
}
