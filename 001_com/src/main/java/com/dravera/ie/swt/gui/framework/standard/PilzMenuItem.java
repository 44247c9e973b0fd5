/*
 * Binds an SwtAction to an SWT MenuItem. The constructor copies the action's name, image,
 * accelerator and enabled state into the item, and clicks run the action. Later changes reported
 * by the action refresh the item's enabled state on the UI thread.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * This class makes an SwtActions usable for SWT by implementing 
 * all necessary standard interfaces. 
 */
public class PilzMenuItem 
	implements Observer, SelectionListener {
	
		
	protected MenuItem _menuItem;
	protected SwtAction _action;

	/**
	 * @param menu The parent menu
	 * @param action The action of this menu item
	 */
	public PilzMenuItem(Menu menu, int style, SwtAction action) {	
		_action = action;
		_action.addObserver(this);
		_menuItem = new MenuItem(menu, style);
		_menuItem.setText(action.getName());
		_menuItem.setImage(action.getImage());
		_menuItem.addSelectionListener(this);
		_menuItem.setData("name", action.getAction());
		_menuItem.setAccelerator(_action.getAccelerator());
		_menuItem.setEnabled(action.isEnabled());
	}

	@Override
	public void update(Observable o, Object arg) {
		final SwtAction action = (SwtAction)o;
		SWTApplicationFrame frame = SWTApplicationFrame.getInstance();
		// asyncExec queues the refresh on the application frame's display thread, so the action
		// may notify from any thread. The call returns before the item changes.
		frame.getShell().getDisplay().asyncExec(new menuUpdater(action));
	}

	protected class menuUpdater implements Runnable {
		protected SwtAction _action;

		public menuUpdater(SwtAction action) {
			_action = action;
		}

		@Override
		public void run(){
			// The item can be disposed between queuing and running, so it is checked first.
			if(_menuItem.isDisposed() == false) {
				_menuItem.setEnabled(_action.isEnabled());
			}
		}
	}

	public void widgetSelected(SelectionEvent arg0) {
		_action.run();
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}


	/**
	* @return MenuItem
	*/
	public MenuItem getMenuItem() {
		return _menuItem;
	}
	
	
}
