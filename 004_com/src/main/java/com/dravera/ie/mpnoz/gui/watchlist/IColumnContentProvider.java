package com.dravera.ie.mpnoz.gui.watchlist;

/**
 * Content provider of a watch list table that gives, for sorting, the value a row shows in a
 * column.
 */
public interface IColumnContentProvider {

	/**
	 * @param element a row of the watch list
	 * @param columnIndex the column
	 * @return the value of the row in that column
	 */
	Comparable<?> getValue(Object element, int columnIndex);
}
