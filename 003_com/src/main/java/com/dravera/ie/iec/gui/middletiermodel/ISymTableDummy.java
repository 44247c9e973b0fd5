/*
 * Implements ISymTable over an in-memory ArrayList of rows with no native code. Row edits change
 * the stored row objects directly. Save, export flag, intermediate code and peer creation do
 * nothing, and each returns 0 where a value is due.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;

/**
 * This class represents a stand-in level dummy to simulate the existance of a unvailable symbol table
 */
public class ISymTableDummy
    implements ISymTable
{
    private ArrayList _symbols;

    public ISymTableDummy()
    {
        super();
        _symbols = new ArrayList();
    }

    public long GetTotalRows()
    {
        return _symbols.size();
    }


    public long Save()
    {
        return 0;
    }

    public ISymbolTableRow InsertRow(long nIndex, ISymbolTableRow Row)
    {
        if (Row == null)
        {
            Row = new ISymbolTableRow();
        }
        // The index is cast to int and must lie in 0..size: with 2 rows, index 2 appends and index
        // 3 throws IndexOutOfBoundsException.
        _symbols.add((int)nIndex,Row);
        return Row;
    }

    public ISymbolTableRow GetRow(long nIndex)
    {
        return (ISymbolTableRow) _symbols.get((int) nIndex);
    }

    public ISymbolTableRow GetRowByAddr(String Address)
    {
        // Ignores the address and returns the first row, so an empty table throws
        // IndexOutOfBoundsException.
        return (ISymbolTableRow)_symbols.get(0);
    }

    public ISymbolTableRow GetRowBySymb(String Symbol)
    {
        return (ISymbolTableRow)_symbols.get(0);
    }

    public long RemoveRow(long nIndex)
    {
        _symbols.remove((int)nIndex);
        return 0;
    }

    public ISymbolTableRow SetAddress(long nIndex, String Address)
    {
        // Reads the row, changes it and stores the same object back at its index, so a caller
        // holding the returned row sees the change.
        ISymbolTableRow tmpSymbol = this.GetRow(nIndex);
        tmpSymbol.setAddress(Address);
        _symbols.set((int)nIndex, tmpSymbol);
        return tmpSymbol;
    }

    public ISymbolTableRow SetSymbol(long nIndex, String Symbol)
    {
        ISymbolTableRow tmpSymbol = this.GetRow(nIndex);
        tmpSymbol.setSymbol(Symbol);
        _symbols.set((int)nIndex, tmpSymbol);
        return tmpSymbol;
    }

    public long SetComment(long nIndex, String Comment)
    {
        ISymbolTableRow tmpSymbol = this.GetRow(nIndex);
        tmpSymbol.setComment(Comment);
        _symbols.set((int) nIndex, tmpSymbol);
        return 0;
    }

    public long SetExportFlag(long nIndex, boolean Export)
    {
        return 0;
    }

    public boolean IsReadOnly()
    {
        return false;
    }

    public long GetIntermediateCode(long SysType)
    {
        return 0;
    }
   public ISymbolTableRow GetRowByPVISAddr(String PVISAddress, String PVISSymbol, String PVISComment)
   {
    return null;
   }
   
   public void CreatePeerObject()
   {
   }
}
