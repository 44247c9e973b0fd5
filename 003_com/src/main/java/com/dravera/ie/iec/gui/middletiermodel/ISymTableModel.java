/*
 * Extends the native symbol table proxy so that each row-returning call gets its row from the
 * shared object holder instead of from the native return value. Each of those methods runs the
 * native method first, then takes whatever the holder yields and checks its type. Methods that
 * return counts or codes, and peer creation, delegate straight to the proxy.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ISymTableModel 
	extends ISymTableProxy
{
	private final static boolean VERBOSE = true;

	// ISymbolTableRow.GetRow()
	public ISymbolTableRow GetRow(long nIndex)
	{
		ISymbolTableRow retVal = null;

		// The native return value is dropped and the row is read from the holder right after, so
		// this call must come first and nothing else may use the holder in between.
		super.GetRow(nIndex);
		Object obj = IAppModel.getObjectHolder().retrieve();
		// A null from the holder is passed on as no row. Any object that is not an ISymbolTableRow
		// is reported as JNIRetrieveException, not as a ClassCastException.
		if (obj == null)
			retVal = null;
		else if (obj instanceof ISymbolTableRow)
			retVal = (ISymbolTableRow)obj;
		else
		{
			throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
		}

		return retVal;
	}
	
    // ISymbolTableRow.GetRowByAddr()
    public ISymbolTableRow GetRowByAddr(String Address)
    {
        ISymbolTableRow retVal = null;

        // Same order as GetRow: the native lookup runs first, then the row is taken from the
        // holder.
        super.GetRowByAddr(Address);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow)obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }

    // ISymbolTableRow.GetRowByPVISAddr()
    public ISymbolTableRow GetRowByPVISAddr(String PVISAddress, String PVISSymbol, String PVISComment)
    {
        ISymbolTableRow retVal = null;

        // The three strings go to the native lookup unchanged, and a null from the holder means no
        // matching row.
        super.GetRowByPVISAddr(PVISAddress, PVISSymbol, PVISComment);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow)obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }

    // ISymbolTableRow.GetRowBySymb()
    public ISymbolTableRow GetRowBySymb(String Symbol)
    {
        ISymbolTableRow retVal = null;

        super.GetRowBySymb(Symbol);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow)obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }

    // ISymbolTableRow.InsertRow()
    public ISymbolTableRow InsertRow(long nIndex, ISymbolTableRow Row)
    {
        ISymbolTableRow retVal = null;

        // The row that comes back is whatever the holder yields after the native insert, not
        // necessarily the Row argument.
        super.InsertRow(nIndex, Row);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow)obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }
	
    // ISymbolTableRow.SetAddress()
    public ISymbolTableRow SetAddress(long nIndex, String Address)
    {
        ISymbolTableRow retVal = null;

        // Returns the row as read back from the holder after the native update, so it can be null
        // even though the update ran.
        super.SetAddress(nIndex, Address);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow) obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }
	
	// ISymbolTableRow.SetSymbol()
    public ISymbolTableRow SetSymbol(long nIndex, String Symbol)
    {
        ISymbolTableRow retVal = null;

        // Same read-back as SetAddress.
        super.SetSymbol(nIndex, Symbol);
        Object obj = IAppModel.getObjectHolder().retrieve();
        if (obj == null)
            retVal = null;
        else if (obj instanceof ISymbolTableRow)
            retVal = (ISymbolTableRow) obj;
        else
        {
            throw new JNIRetrieveException("Failure retrieving ISymbolTableRow instance from JNI");
        }

        return retVal;
    }


    // -----------------------------------------------------------------------


	public long GetTotalRows()
	{
		// This method and the ones below return the native result directly and never consult the
		// holder.
		return super.GetTotalRows();
	}

    public long RemoveRow(long nIndex)
    {
        return super.RemoveRow(nIndex);
    }
	public long Save()
	{
		return super.Save();
	}


    public long SetComment(long nIndex, String Comment)
    {
        return super.SetComment(nIndex, Comment);
    }

    public long SetExportFlag(long nIndex, boolean Export)
    {
        return super.SetExportFlag(nIndex, Export);
    }

    public void CreatePeerObject()
    {
        super.CreatePeerObject();
    }

    public long GetIntermediateCode(long SysType)
    {
        return super.GetIntermediateCode(SysType);
    }

	// -----------------------------------------------------------------------


	private void log( String s)
	{
		System.out.println( this.getClass().getName() + " " + s);
	}
}
