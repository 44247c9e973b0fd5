/*
 * Shows IListData items as text rows in an SWT list and keeps a Vector of the same items in the
 * same order, so a row index also finds its data object. Mouse and selection listeners read both
 * through package-visible fields, and a pop-up menu entry empties both at once.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ListComposite extends Composite {

	List _list;

	Vector _data;
	
	private Menu _popup;
	
	public ListComposite(Composite parent, IListData[] data) {
		super(parent, SWT.NONE);
		// This runs before _data is assigned, which works because designComposite and
		// fillComposite touch only the widget; _data is filled right after from the same array.
		designComposite(data);
		
		_data = new Vector();
		for (IListData d : data) {
			_data.add(d);
		}
	}

	private void designComposite(IListData[] DATA) {
		setLayout(new FillLayout());
		
		_list = new List(this, SWT.H_SCROLL | SWT.V_SCROLL);
		fillComposite(DATA);		
		
		pack();
		
		_list.addMouseListener(new ListMouseListener(this));
		_list.addSelectionListener(new ListSelectionListener(this));
		
		_popup = new Menu(getShell(), SWT.POP_UP);
		_list.setMenu(_popup);
		
		MenuItem item;
		item = new MenuItem(_popup, SWT.PUSH);
		item.setText(MPNOZResourceManager
				.instance().getResourceString("ListComposite_Clear"));
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				clearComposite();
			}
		});
	}
	
	public Menu getPopup() {
		return _popup;
	}
	
	public void clearComposite() {
		_list.removeAll();
		_data.clear();
	}

	/**
	 * Both sides are cleared first and then refilled from the same array in the same order, so row
	 * indexes and vector indexes stay aligned.
	 */
	public void updateComposite(IListData[] data) {
		clearComposite();
		fillComposite(data);
		for (IListData d : data) {
			_data.add(d);
		}
	}
	
	public void addElement(IListData e) {
		_list.add(e.getText());
		_data.add(e);
	}
	
	public void addElement(IListData e, int position) {
		_list.add(e.getText(), position);
		_data.add(position, e);
	}
	
	/**
	 * The position is found by equals in the data vector and the same index is removed from the
	 * widget. An element that is not present gives -1, and Vector.remove(-1) throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void removeElement(IListData e) {
		int index = _data.indexOf(e);
		_data.remove(index);
		_list.remove(index);
	}
	
	public void removeElement(int index) {
		_data.remove(index);
		_list.remove(index);
	}

	private void fillComposite(IListData[] DATA) {
		String[] items = new String[DATA.length];
		for (int i = 0; i < DATA.length; i++) {
			items[i] = DATA[i].getText();
		}
		_list.setItems(items);
	}

	
}
