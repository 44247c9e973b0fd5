/*
 * Wraps an ArrayList of supported functions. Entries are added only from this package or
 * subclasses, and getList returns the live list, not a copy.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class ISupportedFunctionList 
{
    private List _supportedFunctionList; // contains Elements of type ISupportedFunction
    public ISupportedFunctionList()
    {
      super();
      _supportedFunctionList = new ArrayList();
    }
    
    protected void addSupportedFunction(ISupportedFunction oFunction)
    {
      _supportedFunctionList.add(oFunction);
    }
    
    public List getList()
    {
      return _supportedFunctionList;
    }    
}
