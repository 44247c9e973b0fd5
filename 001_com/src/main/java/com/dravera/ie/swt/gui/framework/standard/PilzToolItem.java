/*
 * Wraps an SwtAction, or a zoom combo, as an SWT tool bar item. Action-backed items copy images,
 * tooltip, enabled flag and action data from the action, and run the action on click. They refresh
 * their enabled state whenever the action notifies, through a runnable queued on the display
 * thread. Drop-down and separator styles also get a popup menu opened under the item. The
 * single-argument constructor only places the ZoomComponent's combo in a separator item.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.pssup.gui.widgets.ZoomComponent;
import com.dravera.ie.swt.SWTApplicationFrame;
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
public class PilzToolItem 
	implements Observer, SelectionListener, Listener {
	
	protected SwtAction _action;
	protected ToolItem _toolItem;
	protected ToolBar _toolBar;
	protected PilzMenu _popupMenu=null;

	private ZoomComponent zoomComp;

	/**
	 * @param toolBar The parent tool bar
	 * @param action The action of this tool item
	 */
	public PilzToolItem(ToolBar toolBar, int style, SwtAction action) {	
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

	public PilzToolItem(ToolBar toolBar, int style, SwtAction action,String menuName) {
		this(toolBar, style, action);
		// DROP_DOWN and SEPARATOR both create the popup menu and register handleEvent, so
		// _popupMenu is set whenever handleEvent can run. Other styles get neither.
		if(style==SWT.DROP_DOWN){
			_popupMenu=new PilzMenu(toolBar.getShell(),menuName, menuName, 8);
			_toolItem.addListener(SWT.Selection,this);
		} else if(style==SWT.SEPARATOR) {
			System.out.println(menuName);
			_popupMenu=new PilzMenu(toolBar.getShell(),menuName, menuName, 8);
			_toolItem.addListener(SWT.Selection,this);
		}
	}
	
	public PilzToolItem(ToolBar toolBar) {
		// In this zoom form the action fields stay null, and the separator takes exactly the
		// combo's current width, with no minimum.
		zoomComp = new ZoomComponent(toolBar);
		Combo combo = zoomComp.createZoomCombo();
		ToolItem sep = new ToolItem(toolBar,SWT.SEPARATOR);
		sep.setWidth(combo.getSize().x);
		sep.setControl(combo);
	}

	public ZoomComponent getZoomComponent() {
		return zoomComp;
	}

	@Override
	public void update(Observable o, Object arg) {
		final SwtAction action = (SwtAction)o;
		SWTApplicationFrame frame = SWTApplicationFrame.getInstance();
		// The refresh is queued with asyncExec on the frame's display, so it runs on the UI thread
		// whatever thread notified.
		frame.getShell().getDisplay().asyncExec(new toolUpdater(action));
	}

	protected class toolUpdater implements Runnable {
		protected SwtAction _action;

		public toolUpdater(SwtAction action) {
			_action = action;
		}

		@Override
		public void run(){
			// Skips items that were disposed before the queued runnable ran.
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
		// Only detail 4 opens the menu, at the item's bottom-left corner converted to display
		// coordinates.
		if(event.detail==4){
			Rectangle rect = _toolItem.getBounds();
			Point pt = new Point(rect.x, rect.y + rect.height);
			pt = _toolBar.toDisplay(pt);
			_popupMenu.getMenu().setLocation(pt);
			_popupMenu.getMenu().setVisible(true);
		}
	}
	
}
