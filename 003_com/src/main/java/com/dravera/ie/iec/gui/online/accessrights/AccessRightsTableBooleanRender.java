package com.dravera.ie.iec.gui.online.accessrights;

import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableBooleanRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Boolean renderer for the access rights table.
 */
public class AccessRightsTableBooleanRender
	extends PilzGenericTableBooleanRenderer
{
	/**
	 * returns the boolean render component which is disabled if the table is disabled
	 * and always disabled in the admin column
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A null table counts as enabled, so the renderer still works when called without a table.
		this.setEnabled(table==null || table.isEnabled());
		// Column 1 is the admin column; it is always drawn disabled, even in an enabled table.
		if (column == 1)
			this.setEnabled(false);
		
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,row, column);
	}
}
