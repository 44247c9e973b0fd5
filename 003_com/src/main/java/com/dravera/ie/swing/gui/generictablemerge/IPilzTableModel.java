/*
 * Table model that adds row insertion, bulk deletion, paste, a modified flag, cell data objects
 * for display, and links to a table and a sorter.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import javax.swing.table.TableModel;

/**
 * Member List:
 * (I) IPilzUpdateableTableModel   Base
 * (I) IPilzReadOnlyTableModel
 */
public interface IPilzTableModel extends TableModel
{

	public boolean insert(int row, IPilzTableModelRow colData, int offset);

	public boolean deleteBulk(int[] rows);

	public boolean paste(int row, IPilzTableModelRow colData);

	public void setModified(boolean modified);

	public boolean isModified();

	public IPilzCellData getDisplayValueAt(int rowIndex, int columnIndex);

	/**
	 * Together with getTable, links the model to the table it serves.
	 */
	public void setTable(PilzGenericTable pilzGenericTable);

	public PilzGenericTable getTable();

	public boolean isEditable();

	public IPilzTableSorter getSorter();

}
