/*
 * Collects cross-reference entries in a list that grows until clearList empties it.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class CrossReferenceList {

  private List _crossReferenceList = new ArrayList();

  /**
   * Returns the field itself, not a copy.
   */
  public List getCrossReferenceList() {
    return _crossReferenceList;
  }

  protected void addCrossReference(final ICrossRefData crossRefData) {
    _crossReferenceList.add(crossRefData);
  }

  protected void clearList() {
    _crossReferenceList.clear();
  }
}
