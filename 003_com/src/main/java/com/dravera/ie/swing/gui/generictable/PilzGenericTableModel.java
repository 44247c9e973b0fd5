package com.dravera.ie.swing.gui.generictable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * This model when connected to the PiLzGenericTable forms the backbone of the
 * table. All requests for data, editing of cells etc goes through this class.
 */
public abstract class PilzGenericTableModel extends AbstractTableModel
    implements IPilzUpdateableTableModel {

	private int _colCount;
	private PilzGenericTable _table;
	/**
	 * Row storage exposed by getRows; subclasses fill it.
	 */
	private ArrayList _rows;
	
	Vector sortingColumns = new Vector();
	boolean ascending = true;
	int compares;

	/**
	 * The column count is fixed at construction and never derived from the rows.
	 */
	public PilzGenericTableModel(int colCount) {
		super();
		_colCount = colCount;
		_rows = new ArrayList();
	}

	public void setTable(PilzGenericTable pTable) {
		_table = pTable;
	}

	/**
	 * Return the parent table
	 */
	public PilzGenericTable getTable() {
		return _table;
	}

	public List getRows() {
		return _rows;
	}

	/**
	 * Inserts a new row in the specified location.
	 */
	public abstract boolean insert(int row, IPilzTableModelRow tableModelRow, int numRows);

	/**
	 * Updates this model with data from the given row.
	 *  
	 */
	public boolean paste(int rowIndex, IPilzTableModelRow value) {

		// Iterates through the elements from the value object and sets them
		// in this data model.

		// Note:
		// Logic for checking the compatibility of the value's configuration is
		// not
		// done at the moment.

		Enumeration elements = value.elements();

		// Cells are written by position, so the pasted row must list its cells in column order.
		int colIndex = 0;
		while (elements.hasMoreElements()) {
			IPilzCellData data = (IPilzCellData)elements.nextElement();
			setValueAt(data.getValue(), rowIndex, colIndex++);
		}

		// Exactly one update event is fired for the whole row, after all cells are set.
		super.fireTableRowsUpdated(rowIndex, rowIndex);

		return true;
	}

	/**
	 * Removes rows with indexes from specified array.
	 */
	public boolean deleteBulk(int[] rows) {
		// The caller's array is cloned so that sorting it doesn't reorder it.
		int[] backup = (int[])rows.clone();
		Arrays.sort(backup);

		// Delete from the sorted backup, last row first, announcing each removed row.
		for (int r = backup.length - 1; r >= 0; r--) {
			delete(backup[r]);
			fireTableRowsDeleted(backup[r], backup[r]);
		}

		return true;
	}

	/**
	 * Removes row to get rid of it.
	 */
	public abstract boolean delete(int row);

	/**
	 * Returns an objet with cell data
	 */
	public Object getValueAt(int rowIndex, int colIndex) {

		// Subclasses must never return null here, because setColumnDefinition is called on the
		// result.
		PilzCellData cellData = getDisplayValueAt(rowIndex, colIndex);
		// A very good time to set the ColumnDefinition
		if (getTable() != null) {
			// The column index is a model index passed straight to the table's definition lookup.
			cellData.setColumnDefinition(getTable().getColumnDefinition(colIndex));
		}

		return cellData;
	}

	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);
	}

	/**
	 * Removes the listener from the list. This will prevent any table affecting
	 * events from reaching it.
	 */
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);
	}

	public abstract PilzCellData getDisplayValueAt(int rowIndex, int colIndex);

	/**
	 * Returns number of columns
	 */
	public int getColumnCount() {
		return _colCount;
	}   
 
}
