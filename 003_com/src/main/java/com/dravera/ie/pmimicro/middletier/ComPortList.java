package com.dravera.ie.pmimicro.middletier;

import java.util.ArrayList;
import java.util.List;

/**
 * This class ComPortList holds the names of the COM ports.
 */
public class ComPortList {
  /* Data members */
  private List _comPortList = new ArrayList();

  /* Constructor */
  public ComPortList() {
  }

  /* Data access methods */
  public void addComPort(String comport) {
    _comPortList.add(comport);
  }

  public List getComPortList() {
    // The live list is returned, so callers can change its contents.
    return _comPortList;
  }

  public int getListSize() {
    return getComPortList().size();
  }

  public String getComPortAt(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to size-1, and ClassCastException if
    // a non-String was added through the returned list.
    return (String)getComPortList().get(index);
  }

}
