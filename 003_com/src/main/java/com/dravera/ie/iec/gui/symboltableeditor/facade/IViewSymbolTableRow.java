package com.dravera.ie.iec.gui.symboltableeditor.facade;

import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class is used as a adpater class to convert symbol table rows into 
 * IPilzTableModelRow objects.
 */
public class IViewSymbolTableRow
	implements IPilzTableModelRow
{
	/**
	 * The wrapped symbol table row; every accessor below reads through it, so it must be set
	 * before elements() is called.
	 */
	private ISymbolTableRow _row;

	/**
	 * Create standard row for a symbol table
	 * @param row ISymbolTableRow
	 */
	public IViewSymbolTableRow( ISymbolTableRow row )
	{
		setSymbolTableRow( row );		
	}

	protected void setSymbolTableRow( ISymbolTableRow row ) {
		this._row = row;
	}

	protected ISymbolTableRow getSymbolTableRow() {
		return _row;
	}

	/**
	 * Icons and row numbers are not kept by this adapter, so the setters ignore their input and
	 * the getters return null and 0.
	 */
	public void setRowIcon( ImageIcon icon )
	{
		;// no action taken
	}

	public void setRowNumber( int index )
	{
		;// no action taken
	}

	public ImageIcon getRowIcon()
	{
		return null;
	}

	public int getRowNumber()
	{
		return 0;
	}

	protected String getAddress()
	{
		return getSymbolTableRow().getAddress();
	}
	protected String getSymbol()
	{
		return getSymbolTableRow().getSymbol();  
	}
	protected String getComment()
	{
		return getSymbolTableRow().getComment();
	}

	/**
	 * Gets the symbol table row elements
	 * @return Enumeration of address, symbol and comment
	 */
	
	public Enumeration elements()
	{
		// Order is address, symbol, comment, which matches the order fillSymbolInTableRow in
		// SymbolTableModel reads columns 0 and 1; there the third element lands on the OPC column,
		// not the comment column.
		Vector v = new Vector();
		v.add( getAddress() );
		v.add( getSymbol() );
		v.add( getComment() );
		return v.elements();
	}



}
