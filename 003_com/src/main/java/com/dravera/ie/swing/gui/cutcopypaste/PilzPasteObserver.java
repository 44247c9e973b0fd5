package com.dravera.ie.swing.gui.cutcopypaste;

import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;

import java.util.Observable;
import java.util.Observer;

/**
 * This class observes the global Boolean "pasteEnabled" and enables/disables the associated PilzAction according to this state.
 */
public class PilzPasteObserver implements Observer {
	
	/**
	 * Constructor.<br>
	 * Adds this class as an observer to the global Boolean instance that represents the state of the paste action.
	 * @param action associated action
	 */
	public PilzPasteObserver(IPilzAction action) {
		_action = action;
		// _enabled starts at its default of false, so a first notification of false is not
		// forwarded to the action.
		PilzCutCopyHandler._pasteEnabled.addObserver(this);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable observable, Object arg) {
		BoolObservable obs = (BoolObservable)observable;
		// Only a real change is forwarded; a notification with the same state is ignored.
		if(_enabled != obs.getState()) { //did the state change?
			_enabled = obs.getState();
			_action.updateAction(this, _enabled);
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Fields
	// /////////////////////////////////////////////////////////////////////////////

	//memorize current state
	protected boolean _enabled;
	
	//associated action
	protected IPilzAction _action;
	
}
