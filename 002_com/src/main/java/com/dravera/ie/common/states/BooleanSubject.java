package com.dravera.ie.common.states;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides implementation of boolean subject in the Observer / Mediator pattern
 */
public class BooleanSubject implements IBooleanSubject{
	/**
	 * A Vector is used so attach, detach and enumeration are synchronized; the same observer can
	 * be attached more than once and is then notified once per attachment.
	 */
	private final Vector observers = new Vector();
	private boolean state = false;
	private final String stateType;
	/**
	 * Creates a subject for the given state type.
	 */
	public BooleanSubject(String stateType) {
		super();
		this.stateType=stateType;
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#attach(com.dravera.ie.common.states.IBooleanObserver)
	 */
	@Override
	public void attach (IBooleanObserver observer) {
		observers.addElement(observer);
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#detach(com.dravera.ie.common.states.IBooleanObserver)
	 */
	@Override
	public void detach (IBooleanObserver observer) {
		observers.removeElement(observer);
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#setState(boolean)
	 */
	@Override
	public void setState (boolean value) {
		state = value;
		// Observers are notified on every call, even when the value does not change.
		notifyObservers();
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#getState()
	 */
	@Override
	public boolean getState () {
		return state;
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#getStateType()
	 */
	@Override
	public String getStateType () {
		return stateType;
	}

	/**
	 * Observers run in attach order, on the caller's thread.
	 */
	private void notifyObservers () {
		Enumeration e = observers.elements();
		while (e.hasMoreElements()) {
			IBooleanObserver bo = (IBooleanObserver)e.nextElement();
			bo.update(this);
		}
	}

	/* (non-javadoc)
	 * @see com.dravera.ie.common.states.IBooleanSubject#toggleState()
	 */
	@Override
	public boolean toggleState () {
		// Returns the new value after the observers have already been notified.
		setState(!state);
		return getState();
	}
}
