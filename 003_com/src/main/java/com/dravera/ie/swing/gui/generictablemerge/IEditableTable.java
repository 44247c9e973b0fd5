/*
 * Declares the editing, clipboard, selection and navigation operations of an editable table, with
 * access to its model, row selection, row count and row limit.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import javax.swing.table.TableCellEditor;

public interface IEditableTable {

	void moveToNextCell();

	void cut();

	void paste();

	void cancelEditing();

	void selectFullRow();

	void selectFullColumn();

	void delete();

	void copy();

	void insert();

	void selectFirstCell();

	void showMainPopupMenu();

	void selectBottomRightCell();

	void doBackspace();

	void selectAllCellsEnd();

	void selectAllCellsHome();

	/**
	 * Same signature as JTable.getCellEditor(), so a JTable subclass already provides it.
	 */
	TableCellEditor getCellEditor();

	void pageDownAction();

	IPilzTableModel getPilzTableModel();


	int getRowCount();


	void handleTableError(int fireMaxAllowedRowsReached);


	IPilzListSelection getIPilzListSelection();


	int getMaxAllowedRows();
}
