/*
 * Unwraps IPilzCellData to its inner value and lets DefaultTableCellRenderer draw that value.
 * These cells therefore get standard Swing colors and borders, with no error marking, no row
 * shading and no PilzGenericTable cast, so any JTable works.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PilzStringCellRenderer extends DefaultTableCellRenderer
{
	 /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
	public Component getTableCellRendererComponent (JTable table, Object origValue, boolean isSelected, boolean hasFocus, int row, int column)
    {
    	Object tDisplayValue = origValue;
    	IPilzCellData gtValue = null;
    	if(origValue instanceof IPilzCellData)
        {
    		gtValue = (IPilzCellData)origValue;
    		tDisplayValue = gtValue.getValue();
        }
    	
    	return super.getTableCellRendererComponent(table, tDisplayValue, isSelected, hasFocus, row, column);
    }

}
