package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of error stack rows
 * which need to be displayed by the GUI
 *
 */

public class IErrorStackList
{
  /**
   * Collection of Stack Containers
   */
   private List _errorStackList = new ArrayList();

 /**
   * Get the collection of stack Container
   * @return a List of IErrorStackRow
   */
   public List getErrorStackDataList()
   {
	   // The live list is returned, so callers see rows added later and can change the list
	   // itself.
	   return  _errorStackList;
   }
 /**
   * Add a stack row to the list
   */
   protected void addErrorStackRow(IErrorStackRow e)
   {
	   // Rows keep insertion order, and duplicates or null are accepted.
	   _errorStackList.add(e);
   }	
	
}
