package com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * A double click on a row handles that row's entry again, as its selection does.
 */
class ListMouseListener extends MouseAdapter {

	final ListComposite owner;

	ListMouseListener(ListComposite lc) {
		owner = lc;
	}

	public void mouseDoubleClick(MouseEvent e) {
		int index = owner._list.getSelectionIndex();
		if (index >= 0) {
			IListData data = (IListData) owner._data.get(index);
			data.handleSelected();
		}
	}

}
