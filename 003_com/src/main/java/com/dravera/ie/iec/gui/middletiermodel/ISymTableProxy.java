/*
 * Binds the ISymTable operations to native methods in the jnilevel library. Every table operation
 * is declared native, so the Java side only loads the library, initialises it once per class load
 * and releases the native peer when the object is collected.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ISymTableProxy
	implements ISymTable
{
    /**
     * The Java code here never touches this field, so it stays 0 unless native code changes it.
     */
    private long peerPtr = 0;

	static
	{
		// The library must be loaded before init runs, because init is itself native. A load
		// failure propagates out of class initialisation.
		JniLevelLoader.load();
		init();
	}

	// ISymbolTableRow.ISymbolTableRow()
	private native static void init();

	// ISymbolTableRow.~ISymbolTableRow()
	private native void releasePeer();

	protected void finalize() throws Throwable
	{
		// Frees the native peer when the garbage collector finalizes this object. No other method
		// here releases it, so the peer lives until then.
		releasePeer();
	}
	
	
	// -----------------------------------------------------------------------
	
	
	// ISymbolTableRow.IsReadOnly()
	public native boolean IsReadOnly();

	// ISymbolTableRow.GetRow()
	public native ISymbolTableRow GetRow(long nIndex);

	// ISymbolTableRow.GetRowByAddr()
	public native ISymbolTableRow GetRowByAddr(String Address);

	// ISymbolTableRow.GetRowByPVISAddr()
	public native ISymbolTableRow GetRowByPVISAddr(String PVISAddress, String PVISSymbol, String PVISComment);

	// ISymbolTableRow.GetRowBySymb()
	public native ISymbolTableRow GetRowBySymb(String Symbol);

	// ISymbolTableRow.InsertRow()
	public native ISymbolTableRow InsertRow(long nIndex, ISymbolTableRow Row);

	// ISymbolTableRow.SetAddress()
	public native ISymbolTableRow SetAddress(long nIndex, String Address);

	// ISymbolTableRow.SetSymbol()
	public native ISymbolTableRow SetSymbol(long nIndex, String Symbol);

	// ISymbolTableRow.GetIntermediateCode()
    public native long GetIntermediateCode(long SysType);

	// ISymbolTableRow.GetTotalRows()
	public native long GetTotalRows();

	// ISymbolTableRow.RemoveRow()
	public native long RemoveRow(long nIndex);

	// ISymbolTableRow.Save()
	public native long Save();

	// ISymbolTableRow.SetComment()
	public native long SetComment(long nIndex, String Comment);

	// ISymbolTableRow.SetExportFlag()
	public native long SetExportFlag(long nIndex, boolean Export);


	// -----------------------------------------------------------------------


	// Create peer instance
    public native void CreatePeerObject();
        
        
}
