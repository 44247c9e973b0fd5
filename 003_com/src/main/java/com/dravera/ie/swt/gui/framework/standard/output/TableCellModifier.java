/*
 * Makes every table cell read-only: canModify answers false for all elements and properties,
 * getValue returns null and modify does nothing.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import org.eclipse.jface.viewers.ICellModifier;

public class TableCellModifier implements ICellModifier {


	public boolean canModify (Object element, String property) {

		return false;
	}

    public Object getValue (Object element, String property) {

        return null;
    }

	public void modify (Object element, String property, Object value) {

		/* do nothing */
	}

}
