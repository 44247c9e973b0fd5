package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.undo.UndoPGTableSetValue;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowDelete;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableRowInsert;
import com.dravera.ie.iec.gui.undo.UndoPilzGenericTableSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class PilzGenericTableModel extends AbstractTableModel
    implements IPilzTableModel
{

    
    /**
     * <code>_colCount</code> - the number of columns this model provides
     */
    private int _colCount;

    /**
     * <code>_table</code> - reference to the table that is associated with the
     * implementation of the application that extends this class
     */
    protected PilzGenericTable _table;
    
    /**
     * <code>_rows</code> - holds the rows of this model
     */
    private ArrayList _rows;
    
    /**
     * Sorting state is held here, but getSorter() returns null in this class, so setTable only
     * passes the table on to a sorter when a subclass supplies one.
     */
    Vector sortingColumns = new Vector();
    boolean ascending = true;
    int compares;

    /**
     * Constructor for PilzGenericTableModel
     * 
     * @param colCount
     *            int - the number of columns that this table should render
     */
    public PilzGenericTableModel( int colCount )
    {
        _colCount = colCount;
        _rows = new ArrayList();
    }

    public IPilzTableSorter getSorter()
    {
        return null;
    }
    
    /**
     * Call this before insert, delete or setValueAt, since those reach the undo manager through
     * _table.
     */
    public void setTable( PilzGenericTable table )
    {
        _table = table;
        if (getSorter() != null)
        {
        	getSorter().setTable(_table);
        }
    }
    
    
    public PilzGenericTable getTable()
    {
        return _table;
    }

    /**
     * Returns all of the rows the table is currently holding
     * 
     * @return List - the list of rows the table is holding
     */
    public List getRows()
    {
        return _rows;
    }

    /**
     * Inserts a row at the given row index and records an undo event for it,
     * except on the parameter table.
     * 
     * @param rowIndex
     *            int - the index to add the given row to
     * @param data
     *            IPilzTableModelRow - the record to add
     * @param c
     *            int - passed on to insertRow and the undo event
     * @return boolean - true if the insert was sucessful
     *  
     */
    public final boolean insert( int rowIndex, IPilzTableModelRow data, int c )
    {
        boolean insertSuccessfull;

        insertSuccessfull = insertRow( rowIndex, data , c);

        // Undo is only recorded when the subclass reports the row was actually inserted; the
        // parameter table never gets an insert undo entry.
        if ( insertSuccessfull && !(_table instanceof ParamTable) )
        { // don't take undo names on the parameter table.
            UndoPilzGenericTableRowInsert undoAdd = new UndoPilzGenericTableRowInsert(
                rowIndex, data, c, _table );
            _table.getUndoManager().addEdit( undoAdd );
        }

        return insertSuccessfull;
    }

    /**
     * Inserts a row at the given row index without creating an undo event.
     * 
     * @return boolean - true if the insert was sucessful
     */
    public abstract boolean insertRow( int rowIndex, IPilzTableModelRow data, int c );


    /**
     * Values are written in column order from the row's enumeration, so its elements must line up
     * with column indexes. Each write goes through setValueAt and can add its own undo entry.
     */
    public boolean paste( int rowIndex, IPilzTableModelRow dest )
    {
        int i = 0;
        Enumeration values = dest.elements();
        while ( values.hasMoreElements() )
        {
            this.setValueAt( ( (IPilzCellData) values.nextElement() )
                .getValue(), rowIndex, i++ );
        }

        super.fireTableRowsUpdated( rowIndex, rowIndex );
        return true;
    }


    /**
     * A selection undo entry is added before the deletes so undoing can also restore what was
     * selected.
     */
    public boolean deleteBulk( int[] targetRows )
    {
        UndoPilzGenericTableSelection currentSelectionUndoableEdit = 
            new UndoPilzGenericTableSelection(this.getTable());
        this.getTable().getUndoManager().addEdit(currentSelectionUndoableEdit);
        
        int[] sortedRows;
        // The caller's array is cloned before sorting so its order is left as given.
        sortedRows = targetRows.clone();
        Arrays.sort(sortedRows);
        // Row header updates are held back during the loop and rebuilt once afterwards, instead of
        // once per removed row.
        _table.setSuspenedUpdateRowHeaders( true );
        // Deleting from the highest index down keeps the lower indexes valid; e.g. for rows {2,
        // 5}, removing 2 first would shift 5 to 4.
        for ( int r = sortedRows.length - 1; r >= 0; r-- )
        {
            delete( sortedRows[r]);
        }
        _table.setSuspenedUpdateRowHeaders( false );
        _table.getRowHeader().updateRowHeaders();
        // Deletion events are also fired from the highest index down, so each index matches the
        // rows left after later removals.
        for ( int r = sortedRows.length - 1; r >= 0; r-- )
        {
            fireTableRowsDeleted( sortedRows[r], sortedRows[r] );
        }
        return true;
    }

    /**
     * Removes the row at the specified row index and records an undo event
     * if it was removed.
     * 
     * @param rowIndex
     *            int - the row index to be removed
     * @return boolean - true if the row was removed
     */
    public boolean delete( int rowIndex)
    {
        boolean rowRemoved;
        // The row's data is captured before deleteRow runs, since it can no longer be read once
        // the row is gone.
        UndoPilzGenericTableRowDelete undoRemove = new UndoPilzGenericTableRowDelete(
            rowIndex, this.getRowData( rowIndex ), _table );

        rowRemoved = deleteRow( rowIndex);
        if ( rowRemoved )
        {
            _table.getUndoManager().addEdit( undoRemove );
        }

        return rowRemoved;
    }
    
    /**
     * Removes the row at the specified row index.
     * 
     * @param rowIndex
     *            int - the row index to be removed
     * @return boolean - true if the row was removed
     */
    public abstract boolean deleteRow( int rowIndex );


    public Object getValueAt( int rowIndex, int columnIndex )
    {
        // The subclass must not return null here, because the cell's column definition is set on
        // it whenever a table is attached.
        IPilzCellData data = getDisplayValueAt( rowIndex, columnIndex );
        if ( getTable() != null )
        {
            data.setColumnDefinition( getTable().getColumnDefinition(
                columnIndex ) );
        }
        return data;
    }

    /**
     * Sets a value at a specific column and row index in the table
     * 
     * @param dataValue
     *            Object - the value to load into the cell
     * @param rowIndex
     *            int - the index of the row to insert the value into
     * @param columnIndex
     *            int - the index of the column to insert the value into
     */
    public void setValueAt( Object dataValue, int rowIndex, int columnIndex )
    {
        // oldData is the cell object from getValueAt, not a raw value, so the comparison is done
        // on its toString text.
        Object oldData = getValueAt( rowIndex, columnIndex );

        // A write only happens when both values are non-null and their string forms differ;
        // setting a null or an unchanged value does nothing and records no undo entry.
        if ( (dataValue != null) && (oldData != null)&&
             (!oldData.toString().equals( dataValue.toString() )))
        {
            setPGValueAt( dataValue, rowIndex, columnIndex );
            UndoPGTableSetValue undoAdd = new UndoPGTableSetValue( rowIndex,
                columnIndex, dataValue, oldData, this );
            _table.getUndoManager().addNamedEdit( "Set Value At", undoAdd ); //$NON-NLS-1$
        }
    }
    
    /**
     * Sets a value at a specific column and row index in the table
     * 
     * @param dataValue
     *            Object - the value to load into the cell
     * @param rowIndex
     *            int - the index of the row to insert the value into
     * @param columnIndex
     *            int - the index of the column to insert the value into
     */
    public abstract void setPGValueAt( Object dataValue, int rowIndex,
        int columnIndex );


    /* (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#addTableModelListener(javax.swing.event.TableModelListener)
     */
    public void addTableModelListener( TableModelListener l )
    {
        super.addTableModelListener( l );
    }


    /* (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#removeTableModelListener(javax.swing.event.TableModelListener)
     */
    public void removeTableModelListener( TableModelListener l )
    {
        super.removeTableModelListener( l );
    }


    /**
     * Returns the values at a specific column and row index in the table
     * 
     * 
     * @param rowIndex
     *            int - the index of the row to read the value from
     * @param columnIndex
     *            int - the index of the column to read the value from
     */
    public abstract IPilzCellData getDisplayValueAt( int rowIndex,
        int columnIndex );

    /** Gets the column count for this table */
    public int getColumnCount()
    {
        return _colCount;
    }


    /**
     * Gets the data for a given row
     * 
     * @param subElementIndex
     *            int - index of the row that you want data returned for
     * @return IPilzTableModelRow - The data row you want to return
     *  
     */
    public IPilzTableModelRow getRowData( int subElementIndex )
    {
        // The row is a snapshot: one display value per column, copied into a new vector at this
        // moment.
        int colCount = getColumnCount();
        Vector vect = new Vector();

        for ( int colIndex = 0; colIndex < colCount; colIndex++ )
        {
            vect.add( getDisplayValueAt( subElementIndex, colIndex ) );
        }
        Enumeration en = vect.elements();
        return new TemplateTableModelRow( en, subElementIndex );
    }   

    /**
     * Copies the enumeration into its own vector, so elements() can be called more than once and
     * each call returns a fresh enumeration.
     */
    public class TemplateTableModelRow extends PilzGenericTableModelRow
    {
        Vector elements = null;

        public TemplateTableModelRow( Enumeration v, int rowNumber )
        {
            elements = new Vector();
            while ( v.hasMoreElements() )
            {
                elements.add( v.nextElement() );
            }
            setRowNumber( rowNumber );
        }

        public Enumeration elements()
        {
            return elements.elements();
        }
    }
}
