package com.dravera.ie.swing.gui.cutcopypaste;

import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;

import java.util.Observable;
import java.util.Observer;

/**
 * This class observes the global Boolean "cutEnabled" and enables/disables the associated PilzAction according to this state.
 */
public class PilzCutObserver implements Observer {
	
	
	/**
	 * Constructor.<br>
	 * Adds this class as an observer to the global Boolean instance that represents the state of the cut action.
	 * @param action associated action
	 */
	public PilzCutObserver(IPilzAction action) {
		_action = action;
		_enabled = false;
		// Registering subscribes this observer to future changes; until the global state changes,
		// the action keeps whatever enabled state it already had.
		PilzCutCopyHandler._cutEnabled.addObserver(this);
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable observable, Object arg) {
		// The cast assumes only a BoolObservable ever notifies this observer; any other Observable
		// throws ClassCastException.
		BoolObservable obs = (BoolObservable)observable;
		// Only a real change is forwarded, so repeated notifications with the same state never
		// call updateAction again.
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
