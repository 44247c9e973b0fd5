/*
 * Collects symbol table rows in insertion order. Only package or subclass code adds rows, and
 * readers receive the live list, so changes made through it alter this object.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class ISymbolTableRowList 
{
    private List _symbolTableRowList;

    public ISymbolTableRowList()
    {
        super();
        _symbolTableRowList = new ArrayList();    
    }
    
    public List getSymbolTableRowList()
    {
        return _symbolTableRowList;
    }
    
    protected void addSymbolTableRow(ISymbolTableRow oSymbolTableRow)
    {
        _symbolTableRowList.add(oSymbolTableRow);
    }
}
