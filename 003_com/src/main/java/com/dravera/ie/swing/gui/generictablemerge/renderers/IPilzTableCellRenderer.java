/*
 * Table cell renderer contract, extended with a default value object that can be set and read.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import javax.swing.table.TableCellRenderer;

public interface IPilzTableCellRenderer extends TableCellRenderer
{
	public void setDefaultValue(Object _defaultValue);
	
	public Object getDefaultValue();

}
