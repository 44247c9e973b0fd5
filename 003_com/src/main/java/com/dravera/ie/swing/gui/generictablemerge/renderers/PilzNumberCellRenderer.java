/*
 * Renders exactly like PilzGenericTableCellRenderer: the override only forwards every argument to
 * the superclass, so borders, colors and text all come from there.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import java.awt.Component;

import javax.swing.JTable;

public class PilzNumberCellRenderer extends PilzGenericTableCellRenderer
{
	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}


}
