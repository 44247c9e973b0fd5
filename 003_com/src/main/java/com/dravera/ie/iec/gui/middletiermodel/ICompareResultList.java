/*
 * Accumulates ICompareResult entries in add order; adding is protected, and the getter returns the
 * live backing list itself rather than a copy.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class ICompareResultList
{
   private List _compareResultList = new ArrayList();

   protected void addCompareResult(ICompareResult compareResultObj)
   {
      _compareResultList.add(compareResultObj);
   }


   public List getCompareResultList()
   {
      return _compareResultList;
   }
}
