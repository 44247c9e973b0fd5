/*
 * Holds one symbol table row: address, symbol, comment, export flag, and validity and uniqueness
 * flags. It exposes the row to a generic table model as an enumeration of column values. The row
 * icon and row number are not stored.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Instances of this class describe a row in the symbol table.
 */
public class ISymbolTableRow
	implements IPilzTableModelRow
{
    private String _address;
    private boolean _addressValid;
    private boolean _addressUnique;
    private String _symbol;
    private boolean _symbolUnique;
    private boolean _symbolValid;
    private String _comment;
    private boolean _exportFlag;

    public ISymbolTableRow()
    {
            // Set all variable to default values to avoid possible compare problems.....
            setAddress("");
            setAddressValid(false);
            setAddressUnique(false);
            setSymbol("");
            setSymbolUnique(false);
            setSymbolValid(false);
            setComment("");
            setExportFlag(false);
    }

    public String getAddress()
    {
            return _address;
    }

    public void setAddress (String sAddr)
    {
            _address = sAddr;
    }

    public boolean isAddressValid()
    {
            return _addressValid;
    }

    public void setAddressValid (boolean bAddrValid)
    {
            _addressValid = bAddrValid;
    }

    public boolean isAddressUnique()
    {
            return _addressUnique;
    }

    public void setAddressUnique (boolean bAddressUnique)
    {
            _addressUnique = bAddressUnique;
    }

    public String getSymbol()
    {
            return _symbol;
    }

    public void setSymbol (String sSymbol)
    {
            _symbol = sSymbol;
    }

    public boolean isSymbolUnique()
    {
            return _symbolUnique;
    }

    public void setSymbolUnique (boolean bSymbolUnique)
    {
            _symbolUnique = bSymbolUnique;
    }

    public void setSymbolValid (boolean bSymbolValid)
    {
            _symbolValid = bSymbolValid;
    }

    public boolean isSymbolValid()
    {
            return _symbolValid;
    }

    public String getComment()
    {
            return _comment;
    }

    public void setComment (String sComment)
    {
            _comment = sComment;
    }

    public String toString()
    {
    	StringBuffer stringBuffer = new StringBuffer();
    	// The uniqueness flags are left out of the text. Each line ends with "-" and a newline, so
    	// an empty symbol prints as "Symbol         :-".
    	stringBuffer.append("Address        :").append(this.getAddress()).append("-\n");
    	stringBuffer.append("Address Valid  :").append(this.isAddressValid()).append("-\n");
    	stringBuffer.append("Symbol         :").append(this.getSymbol()).append("-\n");
    	stringBuffer.append("Symbol Valid   :").append(this.isSymbolValid()).append("-\n");
    	stringBuffer.append("Comment        :").append(this.getComment()).append("-\n");
		stringBuffer.append("Visu           :").append(this.isExported()).append("-\n");
			
		return stringBuffer.toString();
	}
	
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		
		// instanceof also accepts subclasses, and null has already been ruled out above.
		if(!(obj instanceof ISymbolTableRow))
			return false;
		
		ISymbolTableRow row = (ISymbolTableRow) obj;
		
		// This row's address, symbol and comment must be non-null, because they are dereferenced
		// directly. The other row's values may be null, and then they simply compare unequal.
		if(!this.getAddress().equals(row.getAddress()))
			return false;
			
		if(!this.getSymbol().equals(row.getSymbol()))
			return false;
			
		if(!this.getComment().equals(row.getComment()))
			return false;
			
		// Validity and uniqueness flags are not compared, so two rows that differ only in those
		// flags are equal.
		if(this.isExported() != row.isExported())
			return false;
			
		return true;
	}
	
	public Enumeration elements()
	{
		// The column order is address, symbol, export flag boxed as Boolean, then comment. A table
		// reading this must expect that order, which differs from the field order.
		java.util.Vector vector = new java.util.Vector();
		vector.add(getAddress());	
		vector.add(getSymbol());	
		vector.add(new Boolean(isExported()));	
        vector.add(getComment());
		
		return vector.elements();
	}
	
	public ImageIcon getRowIcon()
	{
		// The icon and the number are not kept: the getters return null and 0, and the setters
		// discard their argument.
		return null;
	}

	public int getRowNumber()
	{
		return 0;
	}
	
	public void setRowIcon(ImageIcon rowIcon)
	{
		
	}

	public void setRowNumber(int rowNumber)
	{
			
	}

	public void setExportFlag(boolean bExportFlag)
	{
		_exportFlag = bExportFlag;
	}

	public boolean isExported()
	{
		return _exportFlag;
	}
    
}
