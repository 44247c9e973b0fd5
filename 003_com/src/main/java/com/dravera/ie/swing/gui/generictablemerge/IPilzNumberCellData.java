/*
 * Cell data that also exposes its ColumnDefinition.
 */
package com.dravera.ie.swing.gui.generictablemerge;

public interface IPilzNumberCellData extends IPilzCellData
{

	public abstract ColumnDefinition getColumnDefinition();

}
