package com.dravera.ie.pmimicro.app.application;

import java.util.Vector;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * <code>PMImicroModifiedListener</code> is a standard listener for an event, and sets a class boolean to enable all other controls at the same time.  This is useful 
 * for a "form" which will only require a save/cancel after the form has been modified.  This class maintains a list of controls whose enabled state follows
 * the modified state.
 */


public class PMImicroModifiedListener implements Listener {
	
	/**
	 * One lazily created, unsynchronized instance shared by every form.
	 */
	private static PMImicroModifiedListener _instance;
	private final Vector<Control> 			_controls;
	private boolean 						_modified;
	
	private PMImicroModifiedListener(){
		_controls = new Vector<Control>();
		_modified = false;
	}

	/**
	 * Returns the shared instance, creating it on first use
	 * @return instance of this listener
	 */
	public static PMImicroModifiedListener getInstance(){
		if(_instance == null)
			_instance = new PMImicroModifiedListener();
		return(_instance);
	}

	/**
	 * When a control in the active form is modified, this method enables all of the registered controls making them available for save/cancel
	 */
	@Override
	public void handleEvent(Event e) {
		// Only the first modification enables the controls. Later events change nothing.
		if(!_modified){
			_modified = true;
			updateControls();
		}
		
	}
	/**
	 * adds a control to the list of known "listening to" controls for this listener.  Should be called when adding the listener to the control. (Ex. "branchTable.addListener(SWT.Selection, PMImicroModifiedListener.getInstance())")
	 */
	public void addControl(Control control){
		_controls.add(control);
	}
	
	/**
	 * Changes the modified state of this listener and updates all of the controls to match
	 */
	public void setModified(boolean modified){
		// Always re-applies the state, even when unchanged. Passing false disables the registered
		// controls again.
		_modified = modified;
		updateControls();
	}
	
	/**
	 * is Modified
	 * @return modified boolean 
	 */
	public boolean  isModified(){
		return(_modified);
	}
	
	/**
	 * Enables or disables all registered controls according to the modified state
	 */
	private void updateControls(){
		for(int i=0; i<_controls.size(); i++)
			_controls.get(i).setEnabled(_modified);
	}
	
	/**
	 * This should be called at the end of the preparation to open the parent dialog so that its references is removed (ie. this will be recreated
	 * on the next pop up and needs to be cleared so that it doesn't affect the next dialog)  
	 */
	public void removeAllControls(){
		// _modified is not reset here. Until this is called, the next update touches the controls
		// of the previous dialog.
		_controls.removeAllElements();
	}

}
