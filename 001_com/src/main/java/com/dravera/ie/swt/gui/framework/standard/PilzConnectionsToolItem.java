/*
 * Wraps an SwtAction, or a connections combo, as an SWT tool bar item. The action constructors
 * build a ToolItem from the action's images, tooltip, enabled flag and action data, and forward
 * clicks to the action. The drop-down form also opens a popup menu under the item. The
 * single-argument constructor instead embeds the combo from a ConnectionComponent in a separator
 * item and leaves the action fields null. update leaves the item unchanged when the action
 * notifies.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.pssup.gui.widgets.ConnectionComponent;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This class makes an SwtActions usable for SWT by implementing 
 * all necessary standard interfaces. 
 */
public class PilzConnectionsToolItem 
	implements Observer, SelectionListener, Listener {
	
	protected SwtAction _action;
	protected ToolItem _toolItem;
	protected ToolBar _toolBar;
	protected PilzMenu _popupMenu=null;

	private ConnectionComponent _connectionsComp;

	/**
	 * @param toolBar The parent tool bar
	 * @param action The action of this tool item
	 */
	public PilzConnectionsToolItem(ToolBar toolBar, int style, SwtAction action) {	
		_action = action;
		_action.addObserver(this);
		_toolBar=toolBar;
		_toolItem = new ToolItem(toolBar, style);
		_toolItem.setImage(action.getImage());
		_toolItem.setDisabledImage(action.getDisabledImage());
		_toolItem.setToolTipText(_action.getShortDesc());
		_toolItem.addSelectionListener(this);
		_toolItem.setEnabled(action.isEnabled());
		_toolItem.setData(action.getAction());
	}

	public PilzConnectionsToolItem(ToolBar toolBar, int style, SwtAction action,String menuName) {
		this(toolBar, style, action);
		// Only DROP_DOWN gets a popup menu and the extra Selection listener, so _popupMenu is set
		// whenever handleEvent runs. Both listeners fire on a click, so the action also runs.
		if(style==SWT.DROP_DOWN){
			_popupMenu=new PilzMenu(toolBar.getShell(),menuName, menuName, 8);
			_toolItem.addListener(SWT.Selection,this);
		}
	}
	
	public PilzConnectionsToolItem(ToolBar toolBar) {
		// In this combo-only form _action, _toolItem and _toolBar stay null, so getToolItem
		// returns null.
		_connectionsComp = new ConnectionComponent(toolBar,true);
		Combo combo = _connectionsComp.createConnectionsCombo();
		ToolItem sep = new ToolItem(toolBar,SWT.SEPARATOR);
		// The separator is at least 250 pixels wide: a combo 180 wide gets 250, and one 300 wide
		// gets 300.
		if(combo.getBounds().width<250) {
			sep.setWidth(250);
		} else {
			sep.setWidth(combo.getBounds().width);
		}
		sep.setControl(combo);
	}

	public ConnectionComponent getZoomComponent() {
		return _connectionsComp;
	}

	@Override
	public void update(Observable o, Object arg) {
	}

	protected class toolUpdater implements Runnable {
		protected SwtAction _action;

		public toolUpdater(SwtAction action) {
			_action = action;
		}

		@Override
		public void run(){
			if(_toolItem.isDisposed() == false) {
				_toolItem.setEnabled(_action.isEnabled());
			}
		}
	}

	public void widgetSelected(SelectionEvent ev) {		
		_action.run();
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	/**
	* @return ToolItem
	*/
	public ToolItem getToolItem() {
		return _toolItem;
	}
	
	public void handleEvent(Event event){
		// Opens the popup only for detail 4. The menu is placed at the item's bottom-left corner:
		// bounds x=10, y=2, height=22 give (10, 24) in tool bar coordinates, which toDisplay then
		// converts to screen coordinates.
		if(event.detail==4){
			Rectangle rect = _toolItem.getBounds();
			Point pt = new Point(rect.x, rect.y + rect.height);
			pt = _toolBar.toDisplay(pt);
			_popupMenu.getMenu().setLocation(pt);
			_popupMenu.getMenu().setVisible(true);
		}
	}
	
}
