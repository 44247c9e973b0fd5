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
 * Default implementation for a toolbar item.
 *
 */
public class PilzToolItem implements Observer, SelectionListener, Listener {
        
	/** The action associated with this toolbar item. */
	protected SwtAction _action;
	
	/** The toolbar item for the underlying swt tool bar. */
	protected ToolItem _toolItem;
	
	/** Reference to the underlying tool bar. */
	protected ToolBar _toolBar;

  /** Menu for dropdown buttons. */
  protected PilzMenu _popupMenu = null;
	
	/**
	 * Construct a toolbar item for the given action.
	 * 
	 * @param toolBar the toolbar to add this toolbar item to.
	 * @param style the style of the toolbar item.
	 * @param action the action associated with the toolbar item.
	 */
	public PilzToolItem(final ToolBar toolBar, final int style, final SwtAction action) {	
		_action = action;		
		// The item observes the action for its whole life and is never unregistered.
		_action.addObserver(this);
		_toolBar = toolBar;
		_toolItem = new ToolItem(toolBar, style);
		_toolItem.setImage(action.getImage());
    _toolItem.setDisabledImage(action.getDisabledImage());
		_toolItem.setToolTipText(_action.getShortDesc());
		_toolItem.addSelectionListener(this);
		_toolItem.setEnabled(action.isEnabled());
		// The action's identifier is stored as the item's default data.
		_toolItem.setData(action.getAction());
	}

  /**
   * Construct a toolbar item with associated action, for example a dropdown.
   * 
   * @param toolBar the toolbar to add this toolbar item to.
   * @param style the style of the toolbar item.
   * @param action the action associated with toolbar item.
   * @param menuName name of the menu attached to this dropdown.
   */
  public PilzToolItem(final ToolBar toolBar, final int style, final SwtAction action, final String menuName) {
    this(toolBar, style, action);
    // The popup menu is created only for the SWT.DROP_DOWN style. With any other style, _popupMenu
    // stays null.
    if (style == SWT.DROP_DOWN) {
      _popupMenu = new PilzMenu(toolBar.getShell(), menuName, menuName, SWT.POP_UP);
      
      // This is a second Selection listener, alongside widgetSelected. A click on the arrow
      // reaches both of them, so the action also runs.
      _toolItem.addListener(SWT.Selection, this);
    }

  }
  
    /**
     * Schedules a refresh of the toolbar item on the UI thread.
     */
    public void update(Observable o, Object arg) {
    	SwtAction action = (SwtAction)o;
    	// The observer may be notified off the UI thread, so the widget is touched only through
    	// asyncExec.
    	Display.getDefault().asyncExec(new toolUpdater(action));
    }
    
    protected class toolUpdater implements Runnable {
    	
    	protected SwtAction _action;
    	
    	public toolUpdater(final SwtAction action) {
    		_action = action;
    	}
    	
 		public void run() {
 			if (!_toolItem.isDisposed()) {
 				if( ((_toolItem.getStyle() & SWT.CHECK)!=0) || ((_toolItem.getStyle() & SWT.RADIO)!=0) ){
 			    	_toolItem.setSelection(_action.getSelection());
 				}
 	    		_toolItem.setEnabled(_action.isEnabled());
 			}
 		}
    }

    /** @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent) */
    public void widgetSelected(final SelectionEvent ev) {
		if( ((_toolItem.getStyle() & SWT.CHECK)!=0) || ((_toolItem.getStyle() & SWT.RADIO)!=0) ) {
			// A selection event whose detail is 4 is not copied into the action's selection.
			if( ev.detail != 4) // if detail == 4, the arrow of a dropdown tool item was pressed
			 	_action.setSelection( _toolItem.getSelection() );
		}
		_action.run();
    }
    
    /** @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent) */
    public void widgetDefaultSelected(SelectionEvent e) {
    	// Not used in toolbar
    }
  
    public ToolItem getToolItem() {
  	return _toolItem;
    }

  /** @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event) */
  public void handleEvent(final Event event) {
    
    // Only the arrow part of a dropdown opens the menu. A click on the button body is left to
    // widgetSelected.
    if (event.detail == SWT.ARROW) {

      final Rectangle rect = _toolItem.getBounds();
      // The menu's top-left corner is placed at the item's bottom-left, converted from toolbar
      // coordinates to display coordinates.
      Point pt = new Point(rect.x, rect.y + rect.height);
      pt = _toolBar.toDisplay(pt);
      
      _popupMenu.getMenu().setLocation(pt);
      _popupMenu.getMenu().setVisible(true);
      
    }

  }

}
