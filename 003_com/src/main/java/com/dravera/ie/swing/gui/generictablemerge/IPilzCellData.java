/*
 * Value held in one table cell: comparable, carries an error flag, and can style the component
 * that displays it.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.iec.gui.common.table.VisualProperties;

/**
 * Extends raw Comparable, so implementers write compareTo(Object).
 */
public interface IPilzCellData extends Comparable 
{
	Object getValue();

	public abstract boolean isError();

	public abstract String toString();

	public abstract void configureVisualProperties(VisualProperties visprops);

	void setColumnDefinition(ColumnDefinition colDef);
}
