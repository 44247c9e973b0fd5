package com.dravera.ie.iec.gui.symboltableeditor.facade;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;
import com.dravera.ie.iec.gui.symboltableeditor.SymbolTableView;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowBulkDelete;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowDelete;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableSelection;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableSort;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableSorter;
import com.dravera.ie.swing.gui.generictablemerge.PilzBooleanCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableSorter;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.text.JTextComponent;

/**
 * Model Manipulation (Table)
 */
public final class SymbolTableModel
	extends PilzGenericTableModel
{
	private static final long serialVersionUID = -6187016337164334734L;
	private static final boolean VERBOSE = false;

	/**
	 * The state for an insertion in the table Model
	 */
	protected static final int INSERTION_UPDATE = 1;
	/**
	 * The state for a deletion in the table model
	 */
	protected static final int DELETION_UPDATE = 2;
	/**
	 * The state for a table content update in the model
	 */
	protected static final int TABLE_CONTENT_UPDATE = 3;
	
	protected static final int ROWS_UPDATED = 4;
	/**
	 * The number of columns in the model
	 */
	protected static final int NUMBER_OF_COLUMNS = 4;

	/**
	 * Internal Symbol Table Separator
	 */
	protected static final char SEPARATOR = '_';
	
	/**
	 * The table column index for the address state entry
	 */
	protected static final int ADDRESS = 0;
	/**
	 * The table column index for the symbol state entry
	 */
	protected static final int SYMBOL = 1;
	/**
	 * The table column index for the OPC export flag entry
	 * 
	 */
	public static final int OPC = 2;
	/**
	 * The table column index for the comment state entry
	 */
	protected static final int COMMENT = 3;

	private boolean _isModified = false;
	private boolean _isEditable = true;
	private ISymTable _symTable;
	private boolean _inTransaction = false;
	private Map _cache;
	private boolean _modelLoaded;
	private String _modifiedValue;
	private int _modifiedRow;
	private IPilzTableSorter sorter = null;
	/**
	 * Per-row caches for blank and OPC checks, indexed by model row and rebuilt by updateBlankRows
	 * whenever the row count changes.
	 */
	private boolean[] isBlankRowChecked = new boolean[0];
	private boolean[] isBlankRow = new boolean[0];
	/**
	 * Stays null until updateBlankRows first runs, so isOPCDisabled and setOPCDisabled need that
	 * call first.
	 */
	private boolean[] isOPCDisabled;

	public SymbolTableModel( ISymTable t )
	{
		super( NUMBER_OF_COLUMNS );
		// Runs before _cache and sorter are assigned, so anything reached from updateModel must
		// not rely on them yet.
		updateModel( t );
		_cache = new TreeMap();
		sorter = new PilzGenericTableSorter(this);
	}

	
	public IPilzTableSorter getSorter()
	{
		return this.sorter;
	}

	public ISymTable getSymTable()
	{
		return _symTable;
	}

	protected void setModelLoaded( boolean isModelLoaded )
	{
		_modelLoaded = isModelLoaded;
	}

	public boolean isModelLoaded()
	{
		return _modelLoaded;
	}

	/**
	 * Update the model with the given symbol table
	 */
	private final void updateModel( ISymTable symTable )
	{
		if( symTable != null )
		{
			this._symTable = symTable;
			// setEditable forces read-only while the SERVICE state is set, whatever the symbol
			// table reports.
			setEditable( !( _symTable.IsReadOnly() ) );
			updateView( ROWS_UPDATED, 0, getRowCount() );
			initialise();
			setModified( false );
		}
	}

	/**
	 * Set model as live and get the view to initialise
	 */
	protected final void initialise()
	{
		PilzGenericTable theTable = super.getTable();
		if (theTable instanceof SymbolTableView )
		{
			((SymbolTableView)theTable).initialise();
		}
		setModelLoaded( true );
	}

	/**
	 * Can only be safely called after the model has been closed with the correct
	 * token
	 */
	final void deinitialise()
	{
		setModelLoaded( false );
	}
	
	/**
	 * Indicates if the view table is disposing.
	 * @return true if this view is disposing
	 */
	public final boolean isDisposing()
	{
		PilzGenericTable theTable = super.getTable();
		if (theTable instanceof SymbolTableView )
		{
			return ((SymbolTableView)theTable).isDisposing();
		}
		return false;		
	}

	/**
	 * Save any changes in the model to the IEC system
	 */
	public final long save()
	{
		// Cleared before saving, so the save-needed state is off even if Save returns a failure
		// code.
		setModified( false );
		long returnValue = getSymTable().Save();
		// Reload the symbol table
		Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();
		if( !isDisposing() )
		{
			updateView( ROWS_UPDATED, 0, getRowCount() );
		}
		return returnValue;
	}
	/**
	 * Is this model modified
	 */
	
	public final boolean isModified()
	{
		return _isModified;
	}

	/**
	 * Set this model as modified and tell the toolbar
	 */
	
	public final void setModified( boolean modified )
	{
		// Also pushes the flag to the shared BLOCK_SAVE_NEEDED state, so any model calling this
		// changes it for all listeners.
		setSaveRequired( modified );
		_isModified = modified;
	}

	/**
	 * Set whether the model is editable or not
	 */
	public final void setEditable( boolean val )
	{
		if( PilzStateManager.getSoleInstance().getState( "SERVICE" )
					 .getState() )
		{
			_isEditable = false;
		} else
		{
			_isEditable = val;
		}
	}

	/**
	 * Is model editable or not?
	 */	
	public final boolean isEditable()
	{
		return _isEditable;
	}

	/**
	 * Insert a row as a user object at the row index
	 */
	private final boolean insert( int row, IPilzTableModelRow rowObject )

	{
		boolean insertOK = false;
		ISymbolTableRow newRow = null;
		if( rowObject != null )
		{
			newRow = new ISymbolTableRow();		
			fillSymbolInTableRow( rowObject.elements(), newRow );
		}
		insertOK = insertRow( row, newRow );
		return insertOK;
	}



	/**
	 * Inserts multiple single user objects into the table.
	 * @param rowAt Zero indexed row where the rows are to be inserted.
	 * @param singleRow user model style row object (e.g. readable by other methods of model)
	 * @param numberOfRows The number of rows to be inserted
	 * @return true on successful insertion
	 */
	
	public final boolean insertRow( int rowAt, IPilzTableModelRow singleRow, int numberOfRows )
	{

		boolean insertOK = true;
		int rowCount = numberOfRows;
		for( int i = 0; i < numberOfRows; i++ )
		{
			// Every copy is inserted at the same rowAt, so later copies push earlier ones down; a
			// failed insert only shrinks the range reported to the view.
			insertOK = insert( rowAt, singleRow );
			if( insertOK == false )
			{
				//-- decrement the number of rows to be updated
				rowCount--;
			}
		}
		if( rowCount > 0 )
			updateView( INSERTION_UPDATE, rowAt, rowAt + rowCount );
		//-- this will update the entire table, once the view knows of the new rows
		if( !inTransaction() )
			updateView( ROWS_UPDATED, 0, getRowCount());
		
		updateBlankRows();
		return insertOK;
	}

	/**
	 * Method that takes an enumeration and fills a row of the model
	 * @param data The data that needs to be represented in the model
	 * @param row The symbol table row to be filled with data
	 */
	private void fillSymbolInTableRow( Enumeration data, ISymbolTableRow row )
	{
		int column = 0;
		while( data.hasMoreElements() )
		{
			Object swap = data.nextElement();
			// Columns follow the enumeration order: the first element is the address, the second
			// the symbol, the third the OPC flag, the fourth the comment.
			switch( column++ )
			{
				case ADDRESS:
					row.setAddress( swap.toString() );
					break;
				case SYMBOL:
					row.setSymbol( swap.toString() );
					break;
				case COMMENT:
					row.setComment( swap.toString() );
					break;
				case OPC:
					// new Boolean(String) is true only for a case-insensitive "true"; anything
					// else becomes false.
					row.setExportFlag(new Boolean(swap.toString()));
			}
		}
	}

	/**
	 * Set the save required flag based on if the symbol table data
	 * is modified and requires saving.
	 * @param in input  state of save required.
	 */
	public void setSaveRequired(boolean in)
	{
		PilzStateManager.getSoleInstance()
		.getState("BLOCK_SAVE_NEEDED").setState(in);
	}
	
	/**
	 * Paste
	 * @return boolean Successful paste of data?
	 */
	
	public final boolean paste( int row, IPilzTableModelRow model )
	{
		boolean isPastedData = super.paste( row, model );
		if( isPastedData )
		{
			setModified( true );
		}
		return isPastedData;
	}

	/**
	 * Flags the model to begin a transaction that will encapsulate a number of
	 * method calls to disparate methods into one backend transaction
	 */
	protected final void beginTransaction()
	{
		_inTransaction = true;
	}

	/**
	 * @return boolean this model is currently in a transaction
	 */
	
	protected final boolean inTransaction()
	{
		return _inTransaction;
	}

	/**
	 * Call this after {@link #beginTransaction()} to indicate that the set of
	 * method calls are complete; the view is then updated and the model set modified
	 */
	protected final void endTransaction()
	{
		_inTransaction = false;
		updateView( ROWS_UPDATED, 0, getRowCount());
		setModified( true );
		if( getTable() != null )
		{
			getTable().getRowHeader().updateRowHeaders();
		}
	}

	/**
	 * Insert a symbol table row object into the symbol table
	 * @param row number to insert the row number on
	 * @param newRow a new row to be inserted
	 */
	private final boolean insertRow( int row, ISymbolTableRow newRow )
	{
		boolean insertOK = false;

		// A non-null result from InsertRow counts as success; inside a transaction the modified
		// flag waits for endTransaction.
		if( ( getSymTable().InsertRow( row, newRow ) ) != null )
		{
			insertOK = true;

			if( !inTransaction() )
			{
				setModified( true );
			}
		}
		return insertOK;
	}

	/**
	 * Delete symbol table rows in bulk
	 * @param rows Integer array of row indicies
	 */
	
	public final boolean deleteBulk( int[] rows )
	{
		// Holds back per-row view refreshes until endTransaction, which refreshes all rows and
		// marks the model modified.
		beginTransaction();

		// Record the current selection
		final UndoPilzGenericTableSelection selectionEdit = new UndoPilzGenericTableSelection( getTable() );
		getTable().getUndoManager().addEdit( selectionEdit );

		int setSelectionTo = -1;

		// Picks the row to select afterwards: the one above the first deleted row, else the old
		// last index if rows remain below, else row 0. Expects rows to be non-empty and sorted
		// ascending by view index.
		if( rows[0] != 0 )
		{
			setSelectionTo = (rows[0] - 1);
		}
		else if( rows[rows.length - 1] + 1 < getTable().getRowCount() )
		{
			setSelectionTo = rows[rows.length - 1];
		}
		else 
		{
			setSelectionTo = 0;
		}

		// Clearing the selection first keeps selection events from firing while rows vanish.
		getTable().clearSelection(); // prevents events triggering

		final UndoPilzGenericTableSort sortListBulk = new UndoPilzGenericTableSort( getTable().getSorter().getSortedRowIndexes(), getTable() );
		getTable().getUndoManager().addEdit(sortListBulk);
		
		// Converts view indexes to model indexes in place, so the caller's array is changed;
		// sorting then allows deletion from the highest index down.
		for( int i = 0; i < rows.length; i++ )
			if(rows[i] < sorter.getSortedRowIndexes().length) rows[i] = sorter.getSortedRowIndexes()[rows[i]];
		
		Arrays.sort(rows);
		
		final UndoPilzGenericTableRowBulkDelete undoBulkDelete = new UndoPilzGenericTableRowBulkDelete( _table );

		boolean canAddUndo = false;
		if(this.getSorter().isSorted())
		{
			undoBulkDelete.setSorted(true);
			undoBulkDelete.setAscening(this.getSorter().isAscending());
			undoBulkDelete.setSortedColumn(this.getSorter().getSortedColumn());
		}

		// Deleting from the end keeps lower indexes valid; for model rows 2, 5 and 7, row 7 goes
		// first so 2 and 5 do not move. A nonzero RemoveRow result stops the loop and drops the
		// bulk undo edit.
		for( int i = rows.length - 1; i >= 0; i-- )
		{
			undoBulkDelete.addRow( rows[i], this.getRowData( rows[i] ) );
			if(getSymTable().RemoveRow(rows[i]) != 0)
			{
				canAddUndo = false;
				break;
			}
			canAddUndo = true;
			fireTableRowsDeleted( rows[i], rows[i] );
			updateBlankRows();
		}

		if( canAddUndo )
		{
			_table.getUndoManager().addEdit( undoBulkDelete );
		}

		// Each removed row has already been reported to the view as it was deleted.
		final UndoPilzGenericTableSort sortListBulkR = new UndoPilzGenericTableSort( getTable());
		getTable().getUndoManager().addEdit(sortListBulkR);
		getTable().getSelectionModel().setSelectionInterval(setSelectionTo,setSelectionTo);
		endTransaction();
		return true;
	}

	/**
	 * Delete a symbol table row
	 * @param row number to delete
	 */
	
	public final boolean delete( int row )
	{ // override
		return deleteRow( row );
	}


	/**
	 * Remove
	 * Delete a row at the specified row index
	 */
	
	public final boolean deleteRow( int row )
	{
		// The row data is captured before removal so the undo edit can restore it; the sort state
		// is stored so undo can reapply it.
		UndoPilzGenericTableRowDelete deleteEdit = new UndoPilzGenericTableRowDelete( row, this.getRowData( row ), _table );
		if(this.getSorter().isSorted())
		{
			deleteEdit.setSorted(true);
			deleteEdit.setAscening(this.getSorter().isAscending());
			deleteEdit.setSortedColumn(this.getSorter().getSortedColumn());
		}
		
		boolean deleteOK = false;

		// RemoveRow returns 0 on success; only then are the delete event and undo edit recorded.
		if( ( getSymTable().RemoveRow( row ) ) == 0 )
		{
			{
				deleteOK = true;
				//-- update jtable
				if( !inTransaction() )
				{
					updateView( ROWS_UPDATED, 0, getRowCount());
					setModified( true );
				}
			}
		}
		if( deleteOK )
		{
			fireTableRowsDeleted( row, row );
			_table.getUndoManager().addEdit( deleteEdit );
		}
		updateBlankRows();
		return deleteOK;
	}
	
	/**
	 * Update blank rows, resets the truth tables for a blank row.
	 */
	public void updateBlankRows()
	{
		// Arrays are rebuilt at the current size with every entry false, which drops all cached
		// blank and OPC results.
		isBlankRowChecked = new boolean[getRowCount()];
		isBlankRow = new boolean[getRowCount()];
		isOPCDisabled = new boolean[getRowCount()];
	}
	
	/**
	 * Checks if the OPC box on this line is disabled.
	 * @param row - The row requested.
	 * @return state
	 */
	public boolean isOPCDisabled(int row)
	{
		return this.isOPCDisabled[row];
	}
	
	/**
	 * Sets the OPC box to disabled
	 * @param row  The row requested
	 */
	public void setOPCDisabled(int row)
	{
		this.isOPCDisabled[row] = true;
	}

	/**
	 * Returns the table's top visible row, or 0 if there is no table.
	 */
	protected final int getTopVisibleRow()
	{
		if( getTable() != null )
		{
			return getTable().getTopVisibleRow();
		} else
		{
			return 0;
		}
	}
	/**
	 * Returns the table's bottom visible row, or 0 if there is no table.
	 */
	protected final int getBottomVisibleRow()
	{
		if( getTable() != null )
		{
			return getTable().getBottomVisibleRow();
		} else
		{
			return 0;
		}
	}

	/**
	 * Fire the table event matching the update code while the symbol table is open
	 */
	protected final void updateView( int updateCode, int start, int end )
	{
		// No table events are fired while the SYMBOL_TABLE_OPEN state is off.
		if( PilzStateManager.getSoleInstance().getState( "SYMBOL_TABLE_OPEN" )
					  .getState() )
		{
			switch( updateCode )
			{
				case INSERTION_UPDATE:
					{
						fireTableRowsInserted( start, end );
						break;
					}
				case DELETION_UPDATE:
					{
						fireTableRowsDeleted( start, end );
						break;
					}
				case TABLE_CONTENT_UPDATE:
					fireTableDataChanged();
					break;
				case ROWS_UPDATED:
					fireTableRowsUpdated(start, end);
					break;
				default:
					{
						super.fireTableDataChanged();
					}
			}
		}
	}
	
	/**
	 * Fire a table rows updated event and inform symbol table editor
	 * about this event(For special Character validation).
	 */
	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		super.fireTableRowsUpdated(firstRow, lastRow);
		if( getTable() != null )
		{
			// Assumes any attached table is a SymbolTableView; another PilzGenericTable type would
			// throw ClassCastException here.
			SymbolTableView symView = (SymbolTableView)getTable();
			// With no cell being edited the change is treated as a paste into the selected row,
			// otherwise as an edit of that cell.
			if( getTable().getEditingRow() < 0 )
			{
				symView.dataPastedInTable( getTable().getSelectedRow());
			}
			else
			{
				symView.dataModifiedInTable( getTable().getEditingRow(), getTable().getEditingColumn());
			}
		}
	}

	/**
	 * Get the cache attribute for the model
	 * @return Map to store overide values in
	 */
	protected final Map getCache()
	{
		return _cache;
	}

	/**
	 * Sets an object at the specified coordinates (row and column)
	 */
	
	public final void setPGValueAt( Object value, int row, int column )
	{
		// Maps the view row to the model row when the sorter has an index for it; higher rows are
		// used unchanged.
		if(row < sorter.getSortedRowIndexes().length) row = sorter.getSortedRowIndexes()[row];
	
		
		// Clearing or filling a cell can change whether the row is blank, so that row's cached
		// result and OPC state are reset for recheck.
		if((value != null) && (column != OPC))
		{
			// checks if row is non Blank
			if((value.toString().trim().length() == 0) && !isRowBlank(row) )
			{
				isBlankRowChecked[row] = false;
				isOPCDisabled[row] = false;
			}
			// checks if row is blank
			else if(isRowBlank(row) && (value.toString().trim().length() > 0))
			{
				isBlankRowChecked[row] = false;
				isOPCDisabled[row] = false;
			}
		}

		// check if this is the same value
		String originalValue = this.getDisplayValueAt( row, column ).toString();
		// value must not be null here, or toString throws NullPointerException.
		String newValue = value.toString();
		_modifiedValue = newValue;
		// Compares the new value with the old display text; only a real change marks the model
		// modified and refreshes all rows.
		if( !value.equals( originalValue ) )
		{
			setModified( true );
			updateView( ROWS_UPDATED, 0, getRowCount() );
		} 
		else
		{
			setModified( this.isModified() );
		}

		switch( column )
		{
			case ADDRESS:
				{
					getSymTable().SetAddress( row, newValue );
					break;
				}
			case SYMBOL:
				{
					getSymTable().SetSymbol( row, newValue );
					break;
				}
			case OPC:
				String currentValue = this.getDisplayValueAt(row, column).toString();
				Boolean oldVal = new Boolean(currentValue);
				
				// A blank row cannot be exported
				if(getTable() != null && isRowBlank(row))
				{
					// Forcing false keeps a blank row from being flagged for OPC export.
					newValue = "false";
				}
				
				Boolean newVal = Boolean.valueOf(newValue);

				final UndoPGTableSetValue undoEdit = new UndoPGTableSetValue( row, column, oldVal, newVal, this );

				// Only OPC changes get an undo edit here; address, symbol and comment changes are
				// written without one.
				_table.getUndoManager().addNamedEdit( "Set Namespace", undoEdit );
				getSymTable().SetExportFlag(row,newVal);
				break;
			case COMMENT:
				{
					getSymTable().SetComment( row, newValue );
					break;
				}
		}
	}

	
	/**
	 * Returns the modified value.
	 * @return The modified value
	 */
	public String getModifiedValue()
	{
		return _modifiedValue;
	}
	
	/**
	 * Set the most recent row edited
	 * @param row the row number that has been edited
	 */
	void setMostRecentEditedRow(int row)
	{
		this._modifiedRow = row;
	}
	
	/**
	 * Returns the modified row
	 * @return modified Row
	 */
	public int getModifiedRow()
	{
		return this._modifiedRow;
	}

	/**
	 * Get a cell data type from the table
	 */
	public final IPilzCellData getDisplayValueAt( int modelRow, int column )
	{
		if(this.isDisposing()) return null;
		
		ISymbolTableRow row = getSymTable().GetRow( modelRow );
		SymbolTableCellData data = null;
		
		switch( column )
		{
			case ADDRESS:
				{
					data = new SymbolTableCellData( row.getAddress() );
					if( row.isAddressValid() == false )
					{
						// An invalid address or symbol only shows an error when the row has some
						// content; fully empty rows stay unmarked.
						if( !( row.getAddress().length() == 0
							&& row.getSymbol().length() == 0
							&& row.getComment().length() == 0 ) )
						{
							data.setError( true );
						}
					}
					data.setDuplicate( !row.isAddressUnique() );
					break;
				}
			case SYMBOL:
				{
					data = new SymbolTableCellData( row.getSymbol() );
					if( row.isSymbolValid() == false )
					{
						if( !( row.getAddress().length() == 0
							 && row.getSymbol().length() == 0
							 && row.getComment().length() == 0 ) )
						{
							data.setError( true );
						}
					}
					data.setDuplicate( !row.isSymbolUnique() );
					break;
				}
			case OPC:
					// The OPC column returns a boolean cell, not SymbolTableCellData, so callers
					// must not cast this result.
					return( new PilzBooleanCellData( row.isExported() ) );

			case COMMENT:
				{
					data = new SymbolTableCellData( row.getComment() );
					data.setComment( true );
					break;
				}
		}
		return data;
	}
	/**
	 * Gets the row as an entire set of data.
	 * @param modelRow The model row corresponding to the sorted index of the row
	 * @return An array of String that represent s spreadsheet row thats content
	 * is mapped to an EXCEL style row
	 */
	public final String[] getRowDataForExport( int modelRow )
	{
		// The array size follows the table's column count and every index is treated as a model
		// column, so a table with fewer columns throws, and the exception is caught below.
		String[] row = new String[this.getTable().getColumnCount()];
		try
		{
		// If we are disposing then forget it
		if(this.isDisposing())
		{
			return null;
		}
		int indx = modelRow;
		// Get hold of the symbol table row
		ISymbolTableRow itemAt = getSymTable().GetRow(indx);
		
		// If we cannot retrieve it then retry a limited number of times
		if(itemAt == null)
		{
			int count = 0;
			// Retries GetRow up to 10 times and returns the still-empty array if the row cannot be
			// read.
			while(itemAt == null && modelRow < getSymTable().GetTotalRows())
			{
				itemAt = getSymTable().GetRow(modelRow);
				if(count == 9)
				{
				// give up!
					return row;
				}
				count++;
			}
		}
		
		for( int column = 0; column < this.getTable().getColumnCount(); column++ )
		{
			
			switch( column )
			{
				case ADDRESS:
					row[ADDRESS] = itemAt.getAddress();
					break;
				case SYMBOL:
					row[SYMBOL] = itemAt.getSymbol();
					break;
				case OPC:
					row[OPC] = String.valueOf(itemAt.isExported());
					break;
				case COMMENT:
					row[COMMENT] = itemAt.getComment();
					break;
			}
		}
		}
		catch(Exception e)
		{
			// Any failure is only printed; the caller gets the array, possibly with some entries
			// null.
			e.printStackTrace();
		}
		return row;
	}

	
	/**
	 * Get the value at the cell
	 */
	
	public Object getValueAt( int row, int column )
	{
		// Maps view rows to model rows through the sorter; rows past the sorter's index array are
		// passed on unchanged.
		if(row < sorter.getSortedRowIndexes().length) row = sorter.getSortedRowIndexes()[row];
		
		IPilzCellData cellObject = getDisplayValueAt(row, column );
		if( getTable() != null )
		{
			cellObject.setColumnDefinition( getTable().getColumnDefinition( column ) );
		}
		return cellObject;
	}


	/**
	 * Is the cell at the coordinates editable?
	 */
	
	public final boolean isCellEditable( int row, int column )
	{
		if( isEditable() )
		{
			return true;
		}
		return false;
	}


	/**
	 * Get the column class
	 */
	public final Class getColumnClass( int column )
	{
		return String.class;
	}

	/**
	 * Return the row count
	 */
	
	public final int getRowCount()
	{
		 if( isDisposing() ) return 0;
		 // Reports no rows while disposing or before a symbol table is set, so events and lookups
		 // see an empty table.
		 return (int)( getSymTable() == null
				 ? 0
				 : getSymTable().GetTotalRows() );
	}

	/**
	 * Logging hook; does nothing
	 */
	protected final void log( String string )
	{
	}

	/**
	 * Sorting is in progress; nothing to do
	 */
	
	public final void beginSortingTransaction()
	{
	}

	/**
	 * Sorting has ended so clear the cache
	 */
	
	public final void endSortingTransaction()
	{
		// Empties the cache by removing all its values; the Map itself is kept.
		getCache().values().removeAll( getCache().values() );
	}
	
	/**
	 * Checks if the row at index row is a blank row.
	 * @param row The row that will be checked to see if it consists of blank data.
	 * @return true if the row passed into the method is blank.
	 */
	public boolean isRowBlank(int row)
	{
		int sortedRow = row;
		// Rebuilds the caches when the row count changed since the last check, so stale indexes
		// are not reused.
		if(isBlankRow.length != this.getRowCount()) this.updateBlankRows();

		if(isBlankRowChecked[row])
		{
			return isBlankRow[row];
		}
		else
		{
			// The check goes through getValueAt, which maps view to model rows, so the index is
			// first mapped back with the reverse sort indexes.
			if(this.getSorter().isSorted() && this.getSorter().getReverseSortedIndexes() != null)
			{
				sortedRow = this.getSorter().getReverseSortedIndexes()[row];
			}
			// if row has not been checked
			isBlankRow[row] = true;
			for(int i = 0; i < this.getColumnCount(); i++)
			{
				if(i != OPC)
				{
					String theValue = null;
					theValue = this.getValueAt(sortedRow,i).toString();
					if(theValue != null )
					{
						if( theValue.trim().length() > 0)
						{
							isBlankRow[row] = false;
							break;
						}
					}
					// An open editor's unsaved text also counts, so a cell being edited is not
					// treated as blank.
					if( _table.getEditingRow() == sortedRow
						&& _table.convertColumnIndexToModel( _table.getEditingColumn() ) == i
						&& _table.getEditorComponent() instanceof JTextComponent )
					{
						theValue =
								   ((JTextComponent)_table.getEditorComponent())
								   .getText();
						if(theValue != null )
						{
							if( theValue.trim().length() > 0)
							{
								isBlankRow[row] = false;
								break;
							}
						}
					}
				}
			}
			isBlankRowChecked[row] = true;
			return isBlankRow[row];
		}
	}
}
