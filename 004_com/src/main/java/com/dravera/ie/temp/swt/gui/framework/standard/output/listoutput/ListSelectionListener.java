/*
 * Forwards a selection in the owning ListComposite to the IListData at the selected row's index,
 * relying on the composite keeping its data vector and list rows in the same order.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListSelectionListener extends SelectionAdapter {
	
	final ListComposite owner;
	
	ListSelectionListener(ListComposite lc) {
		owner = lc;
	}
	
	public void widgetSelected(SelectionEvent e) {
		int index = owner._list.getSelectionIndex();
		IListData data = (IListData) owner._data.get(index);
		data.handleSelected();
	}

}
