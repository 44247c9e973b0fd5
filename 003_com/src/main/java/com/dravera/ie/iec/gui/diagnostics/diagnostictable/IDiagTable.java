package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

/**
 * DiagTable gives DiagTable Handling across different view likecross reference,cmd range and console.
 */
public interface IDiagTable {

	/**
	 * Returns the total rows.
	 *
	 * @return the number of rows
	 */
	public int GetTotalRows();

	/**
	 * Save operation takes place.
	 *
	 * @return the save status
	 */
	public int Save();

	/**
	 * Insert the rows.
	 *
	 * @param index
	 *            index of a position
	 * @param line
	 *            insert to be done at a particular index
	 */
	public void InsertRow(int index, IPilzTableModelRow line);

	/**
	 * Get the diagnostic row.
	 *
	 * @param row
	 *            index of a position
	 * @return the row
	 */
	public DiagnosticRow GetRow(int row);

	/**
	 * Removes the row.
	 *
	 * @param row
	 *            index of a position
	 * @return removes the row
	 */
	public boolean RemoveRow(int row);

	/**
	 * Sets the address.
	 *
	 * @param rowIndex
	 *            index of a position
	 * @param val
	 *            the value
	 * @return returns the diagnostic row
	 */
	public DiagnosticRow SetAddress(int rowIndex, String val);

	/**
	 * Sets the symbol.
	 *
	 * @param rowIndex
	 *            index of a position
	 * @param val
	 *            the value
	 * @return returns the diagnostic row
	 */
	public DiagnosticRow SetSymbol(int rowIndex, String val);

	/**
	 * Sets the comment.
	 *
	 * @param rowIndex
	 *            row index
	 * @param val
	 *            the value
	 * @return the comment
	 */
	public int SetComment(int rowIndex, String val);


	/**
	 * Sets the diagnostic type.
	 *
	 * @param rowIndex
	 *            row index
	 * @param val
	 *            the value
	 *
	 * @return the diagnostic type
	 */
	public DiagnosticRow setDiagType(final int rowIndex, final String val);
}
