/*
 * Wraps an SWT CoolBar whose items each carry a name under the data key "Name", so a control can
 * be added once per name and later removed by that name. Names are compared ignoring case, and
 * every resize of the bar lays out the application frame's shell again so the surrounding widgets
 * follow the bar's new size.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.swt.SWTApplicationFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Wrapper around a CoolBar whose items are identified by unique names.
 *
 */
public class PilzCoolBar   {

	protected CoolBar _bar;
	
	public PilzCoolBar(Composite parent, boolean locked){

		_bar = new CoolBar( parent, 0 );
		_bar.setLocked( locked );
		
		_bar.addListener( SWT.Resize, new Listener() {
			@Override
			public void handleEvent( Event event ) {
				SWTApplicationFrame.getInstance().getShell().layout();
			}
		} );
	}

    /** 
     * Add a control to the compositeBar, sets its size and name.  This name must be unique and is used 
     * later on to remove this control.
     */
    public void addControl(Control control, String controlName) {     

		if( !isControlNameUsed(controlName) ) {
			// DROP_DOWN gives the item a chevron that appears when the item is too narrow to show
			// its whole control.
			CoolItem item = new CoolItem( _bar, SWT.DROP_DOWN );
			item.setData( "Name", controlName );
			item.setControl( control );			
			Point pt = calcSize( item );
			item.setPreferredSize( pt.x, pt.y );
			item.setSize( pt.x, pt.y );
		} else {
			System.out.println( "Control Name : "  + controlName + " is already in use, ignoring this one!" );					
		}
    }

	public void removeControl(String controlName) {
		

		// For each item whose name matches, disposes its control along with the item.
		for( int i = 0; i < _bar.getItemCount(); i++) {
			if( ((String)_bar.getItem(i).getData( "Name")).equalsIgnoreCase(controlName) ) {
				_bar.getItem(i).getControl().dispose();
				_bar.getItem(i).dispose();
			}
		}
		
	}	
	
	protected boolean isControlNameUsed( String controlName ) {
		
		for (int i = 0; i < _bar.getItemCount(); i++) {
			if (((String) _bar.getItem(i).getData("Name")).equalsIgnoreCase(controlName)) {
				return true;
			}
		}
		return false;
	}
	
	protected Point calcSize(CoolItem item) {
		Control control = item.getControl();
		Point pt = control.computeSize( SWT.DEFAULT, SWT.DEFAULT );
		// item.computeSize turns the control's preferred size into the item size including its
		// trim; addControl uses the result as both the preferred and the current size.
		pt = item.computeSize( pt.x, pt.y );
		return pt;
	}
	
	public CoolBar getCoolBar(){
		return _bar;
	}
	
}
