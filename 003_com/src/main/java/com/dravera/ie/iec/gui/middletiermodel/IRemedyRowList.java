/*
 * Collects IRemedyRow objects in insertion order. Only same-package code or subclasses can add
 * rows, and getRemedyRowList hands out the live list itself.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IRemedyRowList {
   private List _remedyRowList;

   public IRemedyRowList() {
      _remedyRowList = new ArrayList();
   }

   public List getRemedyRowList() {
      return _remedyRowList;
   }
   
   protected void addRemedyRow(IRemedyRow row) {
      _remedyRowList.add(row);
   }
}
