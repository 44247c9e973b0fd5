/*
 * Holds one named boolean and calls update(this) on every attached observer whenever setState or
 * toggleState runs, so observers read the new value back from the subject they are passed.
 */
package com.dravera.ie.common.states;

import java.util.Enumeration;
import java.util.Vector;

public class BooleanSubject implements IBooleanSubject {
	public BooleanSubject(String pStateType) {
		_stateType = pStateType;
	}
	
	public void attach(IBooleanObserver observer) {
		_observersVector.addElement(observer);
	}

	/**
	 * Removes only the first matching entry, so an observer attached twice is still notified once
	 * afterwards.
	 */
	public void detach(IBooleanObserver observer) {
		_observersVector.removeElement(observer);
	}
	
	public void setState(boolean pState) {
		_bState = pState;
		// Observers are informed on every call, even when the new value equals the old one.
		inform();
	}
	
	public boolean getState(){
		return _bState;	
	}
	
	public String getStateType() {
		return _stateType;
	}
	
	private void inform() {
		Enumeration<IBooleanObserver> e = _observersVector.elements();
		while (e.hasMoreElements()) {
			IBooleanObserver observer = e.nextElement();
			observer.update(this);
		}
	}
	
	public void removeObservers(){
		_observersVector.removeAllElements();
	}

	private Vector<IBooleanObserver> _observersVector = new Vector<IBooleanObserver>();
	private boolean _bState = false;
	private String _stateType;

	@Override
	public boolean toggleState() {
		this.setState(!_bState);
		return this.getState();
	}

}
