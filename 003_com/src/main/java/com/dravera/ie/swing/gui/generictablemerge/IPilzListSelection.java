/*
 * Selection operations a table offers on its rows and columns, together with its row count.
 */
package com.dravera.ie.swing.gui.generictablemerge;

public interface IPilzListSelection {

	int[] getSelectedRows();

	int[] getSelectedColumns();

	void changeSelection(int row, int column, boolean b, boolean c);

	void setRowSelectionInterval(int row, int i);

	void addRowSelectionInterval(int i, int i2);

	void clearSelection();

	boolean areRowsSelected();

	int getRowCount();
}
