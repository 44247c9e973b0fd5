package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of both tables: the I/O key in the first column, the user text in the second.
 */
class UserTextDataListTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		ListEntry entry = (ListEntry) element;
		switch (columnIndex) {
			case 0 :
				return entry.getKey();
			case 1 :
				return entry.getUserText();
			default :
				return "";
		}
	}
}
