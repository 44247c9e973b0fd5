package com.dravera.ie.iec.gui.symboltableeditor.facade;

import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;

/**
 * Interface to a store of symbol table rows that is also usable
 * as a table model.
 */
public interface ISymbolTableStore extends IPilzTableModel
{
	

	/**
	 * Returns the table model view of this store; the store itself is also an IPilzTableModel.
	 */
	public IPilzTableModel fetchModel( );

	/**
	 * Saves the current version of the remote symbol table
	 * @return to indicate status
	 */	
	public long save( );
	/**
	 * Closes the symbol table using the given state token
	 */
	public long close( Object stateToken );
	
	/**
	 * Initialises the symbol table store if it needs to reload
	 */
	public void initialise( );
	
	/**
	 * Call this when you are starting a sequence of method calls that should be 
	 * backend transactional
	 */
	public void beginTransaction( );
	
	/**
	 * Call this after {@link #beginTransaction()} to indicate that the set of
	 * method calls are complete and any undo information can be committed to the
	 * undo manager
	 */
	public void endTransaction( );
	
	/**
	 * This is the nearest thing to a model accessor method for symbol table rows
	 * it is needed to facilitate the table viewing of symbol table row data.
	 */
	public ISymbolTableRow getRow( int index );
	
	/** 
	 * Called after a row deletion at a location, for example if 
	 * someone deleted row 4 from a set if symbol table rows 1...5 then the indexes 4...5 rows
	 * need to be moved up (shifted to the left) to close the gap of the missing row
	 * 
	 * @param index
	 */
	public void reallocateIndexes( int index );
	
	

}
