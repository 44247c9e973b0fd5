package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.iec.gui.middletiermodel.IErrorStackList;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackRow;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzBooleanCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/*
 * Class ErrorStackModel.java accumulates a list of Errors
 * which is displayed in a table.
 */
public class ErrorStackModel extends PilzGenericTableModel {

	/**
	 * Rows in display order; the row index in the table is the index in this list.
	 */
	private List <ErrorStackRow> _errorMsgs;
	private boolean _modified = false;
	private IErrorStackList _eslist;

	/**
	 * Constructor
	 * 
	 */

	public ErrorStackModel() {
		// The column order 0 to 3 must match getDisplayValueAt, insert, setPGValueAt and
		// ErrorStackRow.getColumn.
		super(4);// Four columns: class, number, message, location
		_errorMsgs = new ArrayList<ErrorStackRow>();

	}

	/**
	 * @param row:
	 *            The row index
	 * @return: The row object from the given input row number
	 */
	public ErrorStackRow getRow(int row) {

		// Return the row object
		return _errorMsgs.get(row);
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#deleteRow(int)
	 */
	@Override
	public boolean deleteRow(int index) {

		// No deletion needed in this case
		return false;
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#getDisplayValueAt(int,
	 *      int)
	 */
	@Override
	public IPilzCellData getDisplayValueAt(int row, int column) {

		// Create a cell data
		PilzCellData data;

		// Get the value of the row for the given column
		switch (column) {
		case 0:
			data = new PilzStringCellData(getRow(row).getErrorClass());

			break;
		case 1:
			data = new PilzStringCellData(getRow(row).getErrorNumber());
			break;
		case 2:
			data = new PilzStringCellData(getRow(row).getErrorMsg());
			break;
		case 3:
			data = new PilzStringCellData(getRow(row).getLocation());
			break;
		default:
			// Columns past 3 produce a false boolean cell rather than an exception.
			data = new PilzBooleanCellData(false);
			break;
		}
		return data;

	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#insertRow(int,
	 *      com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow, int)
	 */
	@Override
	public boolean insertRow(int row, IPilzTableModelRow template, int quantity) {

		// Auxiliary variables
		boolean success = true;
		// Counts rows actually inserted; insert always returns true, so this currently equals
		// quantity.
		int addAmount = quantity;

		// Loop to add the specified number of rows
		for (int i = 0; i < quantity; i++) {

			// Call the row insert method
			success = insert(row, template);

			// Check insert went fine
			if (!success) {

				// Reduce amount of rows to add
				addAmount--;
			}
		}

		// Check if success for any row
		if (addAmount > 0) {

			// We need to tell the JTable a series of rows have been inserted
			fireTableRowsInserted(row, row + addAmount - 1);
		}

		// Set modification flag
		setModified(true);

		// Return true if addition was successful
		return success;
	}

	/**
	 * Inserts a single row at the given position, filled from the template
	 * if one is given.
	 */
	public boolean insert(int row, IPilzTableModelRow template) {

		// Create the new row object
		ErrorStackRow cfgn = new ErrorStackRow();

		// Set default number for added row element
		int i = 1;

		// A null template adds an empty row whose fields are all null.
		if (template != null) {
			// Fill the row with the template

			// Counter
			int iCol = 0;

			// Get the enumeration
			Enumeration en = template.elements();

			// Check enumeration has more elements
			while (en.hasMoreElements()) {

				// Get the element
				Object obj = en.nextElement();

				// Check column number
				switch (iCol++) {
				// Template elements are taken in column order and must be Strings, or the cast
				// throws ClassCastException.
				case 0:

					// Set the error class
					cfgn.setErrorClass((String) obj);
					break;
				case 1:

					// Set the error number
					cfgn.setErrorNumber((String) obj);
					break;
				case 2:
					// Set the error message
					cfgn.setErrorMsg((String) obj);
					break;
				case 3:
					cfgn.setLocation((String) obj);
				}
			}
		}
		// Add the row
		_errorMsgs.add(row, cfgn);
		// Success
		return true;
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#setPGValueAt(java.lang.Object,
	 *      int, int)
	 */
	@Override
	public void setPGValueAt(Object aValue, int row, int column) {

		// Check whether a change in the value is required or not
		String absoluteObj = (String) getDisplayValueAt(row, column).getValue();

		// Get the new string
		String name = (String) ((PilzStringCellData) aValue).getValue();

		// Check if object are equal to prevent change
		if (absoluteObj == name || (absoluteObj != null && absoluteObj.equals(name))) {
			// Equal text, even when held in a different String object, causes no update.
			return;
		}

		// Get the row object to modify
		ErrorStackRow cfgn = getRow(row);

		// Check modified column
		if (column == 0) {

			// Change the object
			cfgn.setErrorClass(name);

			// Set the modification flag to notify file has been modified
			setModified(true);

			// Notify the table something has been changed
			fireTableCellUpdated(row, column);
		} else if (column == 1) {

			// Change the object
			cfgn.setErrorNumber(name);

			// Set the modification flag to notify file has been modified
			setModified(true);

			// Notify the table something has been changed
			fireTableCellUpdated(row, column);
		} else if (column == 2) {

			// Change the object
			cfgn.setErrorMsg(name);

			// Set the modification flag to notify file has been modified
			setModified(true);

			// Notify the table something has been changed
			fireTableCellUpdated(row, column);
		} else if (column == 3) {

			// Change the object
			cfgn.setLocation(name);

			// Set the modification flag to notify file has been modified
			setModified(true);

			// Notify the table something has been changed
			fireTableCellUpdated(row, column);
		}
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#isEditable()
	 */
	@Override
	public boolean isEditable() {

		// This model is not editable
		return false;
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#isModified()
	 */
	@Override
	public boolean isModified() {
		// Set by insertRow and setPGValueAt; it is never cleared here.
		return _modified;
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#setModified(boolean)
	 */
	@Override
	public void setModified(boolean value) {
		_modified = value;
	}

	/**
	 * @see com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel#isCellEditable(int,
	 *      int)
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {

		// No cells in the model are editable
		return false;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {

		// Return the size of the list
		return _errorMsgs.size();
	}

	/**
	 * Gets the data from a list of IErrorStackRow objects and stores it
	 * in the _errorMsgs container.
	 * @param list
	 */

	public void setModelData(List list) {
		// Replaces all rows and fires no table event, so the caller has to refresh the view. Each
		// element must be an IErrorStackRow.
		_errorMsgs.clear();
		for (int i = 0; i < list.size(); i++) {
			IErrorStackRow row = (IErrorStackRow) list.get(i);
			ErrorStackRow r = new ErrorStackRow();
			r.setErrorClass(row.getErrorClass());
			r.setErrorNumber(row.getErrorNumber());
			r.setErrorMsg(row.getErrorText());
			r.setLocation(row.getParameter());
			_errorMsgs.add(r);
		}

	}

	/**
	 * Get method for the error rows container.
	 * @return _errorMsgs
	 */

	public List getModelData() {
		// The live list is returned, so changes made by the caller change the model without table
		// events.
		return _errorMsgs;

	}

	/**
	 * Add the error messages into the error stack model.
	 * @param Class
	 *            Error Class
	 * @param Number
	 *            Error Number
	 * @param Msg
	 *            Error message
	 * @param Location
	 *            Error location
	 */

	public void fillModel(String[] Class, String[] Number, String[] Msg,
			String[] Location) {
		// The four arrays are read in parallel and must be at least as long as Class, or an
		// ArrayIndexOutOfBoundsException is thrown.
		_errorMsgs.removeAll(_errorMsgs);
		for (int i = 0; i < Class.length; i++) {

			ErrorStackRow r = new ErrorStackRow();
			r.setErrorClass(Class[i]);
			r.setErrorNumber(Number[i]);
			r.setErrorMsg(Msg[i]);
			r.setLocation(Location[i]);
			// Each row is inserted one at a time so every insert fires its own table event; the
			// row r is only used as a template and is copied.
			this.insertRow(i, r, 1);
		}
	}

}
