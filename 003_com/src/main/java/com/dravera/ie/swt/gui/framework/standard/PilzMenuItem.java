package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Menu Item gui component, clients should avoid using this class directly.
 * 
 */
public class PilzMenuItem implements Observer, SelectionListener {
	protected MenuItem _menuItem;
	protected SwtAction _action;

	public PilzMenuItem(final Menu menu, final int style, final SwtAction action) {
		_action = action;
		// Observing the action keeps this item reachable for as long as the action exists. The
		// item is removed as an observer when its widget is disposed.
		_action.addObserver(this);
		_menuItem = new MenuItem(menu, style);
		_menuItem.setText(action.getName());
		_menuItem.setImage(action.getImage());
		_menuItem.addSelectionListener(this);
		_menuItem.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				_action.deleteObserver(PilzMenuItem.this);
			}
		});
		// The action's identifier is stored under the key "name" so it can be looked up from the
		// widget.
		_menuItem.setData("name", action.getAction());
		
		_menuItem.setAccelerator(_action.getAccelerator());
		
		_menuItem.setEnabled(action.isEnabled());
	}
	
	protected void layoutMenuItem(final String name) {
	}
	
	
    /**
     * Schedules a refresh of the menu item on the UI thread.
     */
    public void update(Observable o, Object arg) {
    	SwtAction action = (SwtAction)o;
    	// The observer may be notified off the UI thread, so the widget is touched only through
    	// asyncExec.
    	Display.getDefault().asyncExec(new menuUpdater(action));
    }
    
    protected class menuUpdater implements Runnable {
    	protected SwtAction _action;
    	public menuUpdater(final SwtAction action) {
    		_action = action;
    	}    	
 		public void run() {
 			// The refresh may run after the menu has been disposed.
 			if (!_menuItem.isDisposed()){ 				
 				if(((_menuItem.getStyle() & SWT.CHECK)!=0) || ((_menuItem.getStyle() & SWT.RADIO)!=0))
 	    			_menuItem.setSelection(_action.getSelection());
 	    		_menuItem.setEnabled(_action.isEnabled());
 			}
 		}
    }
 
	/** @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent) */
	public void widgetSelected(SelectionEvent e) {
		
		// For check and radio items, the widget state is pushed into the action before it runs, so
		// run sees the new selection.
		if(((_menuItem.getStyle() & SWT.CHECK)!=0) || ((_menuItem.getStyle() & SWT.RADIO)!=0))
			_action.setSelection(_menuItem.getSelection());
		_action.run();
	}
	
	/** @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent) */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Not used
	}
	
	public MenuItem getMenuItem() {
		return _menuItem;
	}
}
