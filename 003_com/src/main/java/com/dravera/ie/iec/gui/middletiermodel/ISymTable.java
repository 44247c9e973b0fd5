package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The interface to the symbol table.
 * Instances implementing this interface hold a list of ISymbolTableRows, which
 * contain all data relevant to a symbol or I/O-address.
*/
public interface ISymTable
{
    /**
     * @return Returns whether the symbol table is readonly
    */
    boolean IsReadOnly();

    /**
     * @return The number of rows in this table
    */
    long GetTotalRows();

    /**
     * Save all changes
    */
    long Save();

    /**
     * Insert a new Row at the specified index. If Row is null an empty row will be inserted, otherwise the passed row will be inserted.
     * @param nIndex The index (0-based) to insert the new row at.
     * @param Row The row to be inserted,
     * @return The row that has been inserted.
    */
    ISymbolTableRow InsertRow(long nIndex, ISymbolTableRow Row);

    /**
     * Get the row at the specified index
     * @param nIndex The index (0-based) of the row to get
     * @return The row at the specified index
    */
    ISymbolTableRow GetRow(long nIndex);

    /**
     * Get the row where the address-field contains its address
     * @param Address the address we are searching
     * @return the row which was found
    */
    ISymbolTableRow GetRowByAddr(String Address);

    /**
     * Get the row where the symbol-field contains its name
     * @param Symbol the symbol we are searching
     * @return the row which was found
    */
    ISymbolTableRow GetRowBySymb(String Symbol);
    
    /**
     * Gets the IPTAddress Row by PVISAddress, PVISSymbol and PVISComment
     * @param PVISAddress PVISAddress
     * @param PVISSymbol PVISSymbol
     * @param PVISComment PVISComment
     * @return The matching line.
     */
    ISymbolTableRow GetRowByPVISAddr(String PVISAddress, String PVISSymbol, String PVISComment);

    /**
     * Create intermediate code for the appropriate symbol table
     * @param SysType The system specifier
    */
    long GetIntermediateCode(long SysType);

    /**
     * Removes the row at the specified index from the table.
     * @param nIndex The index of the row to be removed
    */
    long RemoveRow(long nIndex);

    /**
     * Set the address for the row at the specified index
     * @param nIndex The index of the row to change
     * @param Address The new address
     * @return the set row (row at index)
    */
    ISymbolTableRow SetAddress(long nIndex, String Address);

    /**
     * Set the symbol for the row at the specified index
     * @param nIndex The index of the row to change
     * @param Symbol The new symbol
     * @return the set row (row at index)
    */
    ISymbolTableRow SetSymbol(long nIndex, String Symbol);

    /**
     * Set the comment for the row at the specified index
     * @param nIndex The index of the row to change
     * @param Comment The new comment
    */
    long SetComment(long nIndex, String Comment);

    /**
     * Set the export flag for the row at the specified index
     * @param nIndex The index of the row to change
     * @param Export The new export flag
    */
    long SetExportFlag(long nIndex, boolean Export);
    
    /**
     * Implementations backed by native code create their peer here; the dummy does nothing.
     */
    void CreatePeerObject();

}
