package com.dravera.ie.pmimicro.app.application;

import java.util.Vector;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Keeps a list of controls whose enabled state follows the modified flag.
 * When a state change occurs within any of the observed widgets, the flag is set
 * and all contained controls are enabled.
 */
public class PMImicroModifiedListener implements Listener
{
    /**
     * One shared instance registers every observed widget and every dependent control, so the
     * modified flag is global to the application.
     */
    private static PMImicroModifiedListener _instance;
    private Vector _controls;
    private boolean _modified;

    private PMImicroModifiedListener()
    {
        _controls = new Vector();
        _modified = false;
    }

    public static PMImicroModifiedListener getInstance()
    {
        if( _instance == null )
            _instance = new PMImicroModifiedListener();
        return _instance;
    }

    //Marks the state as modified on the first event received from any observed
    //widget and updates the registered controls accordingly.
    public void handleEvent(Event event) {
    	// Only the first event after a reset updates the controls; later events leave them as they
    	// are until setModified is called.
    	if(!_modified){
    		_modified=true;
    		updateControls();
    	}

    }

    public void addControl( Control control )
    {
        _controls.add( control );
    }

    /**
     * Unlike handleEvent, this always pushes the flag to every registered control, even when the
     * value is unchanged.
     */
    public void setModified( boolean mod )
    {
        _modified = mod;
        updateControls();
    }

    public boolean isModified()
    {
        return _modified;
    }

    private void updateControls()
    {
        for( int i = 0; i < _controls.size(); i++ )
        {
            Control control = (Control)_controls.get( i );
            control.setEnabled( _modified );
        }
    }

    public void removeAllControls()
    {
        _controls.removeAllElements();
    }
}
