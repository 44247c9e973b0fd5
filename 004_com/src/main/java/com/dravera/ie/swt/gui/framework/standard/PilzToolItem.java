package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Controls the behaviour of a Tool Item. It reacts to an event
 * given to a tool item and sets the appropriate action and then
 * executes.
 */
public class PilzToolItem implements Observer, SelectionListener, Listener{

	/**
	 * Action Object associated with this item
	 */
	protected SwtAction _action;
    /**
     * The internal tool item
     */
    protected ToolItem _toolItem;
	/** 
	 * ToolBar to which this item belongs
	 */
	protected ToolBar _toolBar;
	
	/**
	 * If the tooltem is a dropdown, there will be one popup associated
	 * with it.
	 */
	protected PilzMenu _popupMenu = null;
	
	/**
	 * A Tool Item is a good representation of an action in a tool bar.
     * Each toolItem is associated with a SwtAction having specific
     * Properties eg image, action, tooltip etc
     * 
	 * @param toolBar
	 * @param swtItemStyle
	 * @param action
	 */
	public PilzToolItem( ToolBar toolBar, int swtItemStyle, SwtAction action){
		// need to reflect the items behaviour 	
		_action = (SwtAction)action; 
		_action.addObserver( this);
	
		// need to reference the toolbar so that we can create popups on it 	
		_toolBar  = (ToolBar)toolBar;
		
		_toolItem = new ToolItem( toolBar, swtItemStyle );
		_toolItem.setImage(action.getImage());
	    _toolItem.setDisabledImage( action.getDisabledImage());

		_toolItem.setToolTipText(_action.getShortDesc());
		_toolItem.addSelectionListener(this);
		_toolItem.setEnabled(action.isEnabled());
		// The default data is the action id, and the "name" data is built from the short
		// description.
		_toolItem.setData( action.getAction());
		_toolItem.setData("name","GWT_PNOZ_TOOLBAR_ITEM_" + action.getShortDesc());		
	}
	
	/**
	 * Needs this for drop down menu functionality.
	 * @param toolBar
	 * @param swtItemStyle
	 * @param action
	 * @param menuName
	 */
	public PilzToolItem( ToolBar toolBar, int swtItemStyle, SwtAction action, String menuName){
		
		this( toolBar, swtItemStyle, action);
		// Only drop-down items get a popup. handleEvent shows it when the arrow part is clicked.
		if(swtItemStyle == SWT.DROP_DOWN)
		{
			_popupMenu = new PilzMenu(toolBar.getShell(), menuName, menuName, SWT.POP_UP);
			_toolItem.addListener(SWT.Selection, this);
		}
		if(swtItemStyle==SWT.CHECK)
		{
			// For check items, the menuName argument is stored as the "buttonID" data instead of
			// naming a popup.
			_toolItem.setData("buttonID",menuName);
		}
	}

    /**
     * update method to update the observer when changes made during runtime.	
     */
	@Override
	public void update( Observable obj, Object arg){
		SwtAction act = (SwtAction)obj;
		// Updates are queued on the UI thread because the action may notify from another thread.
		Display.getDefault().asyncExec( new toolUpdater(this, act));
	}

	public void widgetSelected(SelectionEvent se){
	    	// check and radio items use this
		if ( ((_toolItem.getStyle() & SWT.CHECK) != 0 || (_toolItem.getStyle() & SWT.RADIO) != 0))
			{
				// A click on the arrow does not change the stored selection.
				if(se.detail!=SWT.ARROW)
				{				
					_action.setSelection( _toolItem.getSelection());
				}
			}

		// A click on the arrow of a drop-down item only opens the popup.
		if(se.detail!=SWT.ARROW)
		{
			_action.run();
		}

	}
	
	/**
	 * Unlike menu items, tool items ignore the default selection.
	 */
	public void widgetDefaultSelected(SelectionEvent se){
	}

	@Override
	public void handleEvent(Event event) {
		if(event.detail==SWT.ARROW)
		{
			Rectangle rect = this._toolItem.getBounds();
			// The popup opens below the item's bottom-left corner. For bounds x=40, y=0, height=24
			// that is (40,24) in toolbar coordinates, converted to display coordinates next.
			Point pt = new Point(rect.x, rect.y+rect.height);
			pt = this._toolBar.toDisplay(pt);
			_popupMenu.getMenu().setLocation(pt);
			_popupMenu.getMenu().setVisible(true);
			
		}
	}
	
}
