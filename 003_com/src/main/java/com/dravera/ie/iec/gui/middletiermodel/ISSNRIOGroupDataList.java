/*
 * Ordered list of SSNR and IO group pairs. addItem stores copies, while getList exposes the live
 * backing list.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A List of SSNR IOGroup structures. 
 */
public class ISSNRIOGroupDataList {

  private List _elements;

  public ISSNRIOGroupDataList() {
    _elements = new ArrayList();
  }

  public List getList() { return _elements; }

  public ISSNRIOGroupData getItem (int iIndex) {
    // An index outside 0 to size-1 throws IndexOutOfBoundsException. An element added through
    // getList that is not an ISSNRIOGroupData throws ClassCastException here.
    return (ISSNRIOGroupData)_elements.get(iIndex);
  }

  public void addItem(ISSNRIOGroupData data) {
    // This stores a copy, so later changes to the caller's object don't reach the list, and a null
    // argument throws NullPointerException.
    ISSNRIOGroupData temp = new ISSNRIOGroupData();
    temp.setIOGroup(data.getIOGroup());
    temp.setSSNR(data.getSSNR());
    _elements.add(temp);
  }

  public void clearList() {
    _elements.clear();
  }

}
