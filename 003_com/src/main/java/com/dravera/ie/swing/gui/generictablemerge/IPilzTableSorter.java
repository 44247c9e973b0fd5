/*
 * Sorting operations on a table's rows: sort by a column, undo the sort, and read or set the
 * sorted row order. Begin and end transaction calls are declared as a pair.
 */
package com.dravera.ie.swing.gui.generictablemerge;

public interface IPilzTableSorter {

	void beginSortingTransaction();

	void endSortingTransaction();

	public abstract void sortByColumn(int m_column, boolean ascending);

	public abstract int getSortedColumn();

	public abstract int[] getSortedRowIndexes();

	public abstract boolean isSorted();

	public abstract boolean isAscending();

	public abstract void unSort();

	public abstract void setTable(PilzGenericTable table);

	public abstract void setSortedIndexes(int[] indexes);

	public abstract int[] getReverseSortedIndexes();

}
