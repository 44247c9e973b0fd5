package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Controls the behaviour of a Menu Item. It reacts to an event
 * given to a menu item and sets the appropriate action and then
 * executes.
 */
public class PilzMenuItem implements Observer, SelectionListener {

    /**
     * The internal menu item
     */
    protected MenuItem	_menuItem;
    //Action on this widget
    protected SwtAction _action;

    /**
     * Constructor for the menu item
     * @param popup the menu holding the item
     * @param swtStyle SWT constant for the menu item style
     * @param action the action providing text, image and behaviour
     */
    public PilzMenuItem( Menu	popup, int swtStyle, SwtAction action){
	// The item observes the action so that later changes to enabled and selection state reach the
	// widget.
	_action = (SwtAction)action;
	_action.addObserver( this);

	_menuItem = new MenuItem( popup, swtStyle );
	_menuItem.setData("name", action.getAction());
    _menuItem.setText( action.getName() );
    _menuItem.setAccelerator( action.getAccelerator());
    _menuItem.setImage( action.getImage());
    _menuItem.addSelectionListener( this);
    _menuItem.setEnabled(action.isEnabled());
    }//end of constructor method
    
    /**
     * update method to update the observer when changes made during runtime.	
     */
    @Override
    public void update( Observable obj, Object arg){
	SwtAction act = (SwtAction)obj;
	// Notifications can come from any thread that changes a state, so the widget update is queued
	// on the UI thread. It applies whatever the action holds when it runs.
	Display.getDefault().asyncExec( new MenuUpdater(this, act));
    }


	/**
	 * The widget selection is copied to the action before run(), so the invoked method sees the
	 * new check or radio state.
	 */
	public void widgetSelected(SelectionEvent se){
		// check and radio items use this
		if ( (_menuItem.getStyle() & SWT.CHECK) != 0 || (_menuItem.getStyle() & SWT.RADIO) != 0)
		_action.setSelection( _menuItem.getSelection());
		_action.run();
	}

	public void widgetDefaultSelected(SelectionEvent se){
		// A default selection runs the action just like a normal selection.
		widgetSelected(se);}
}
