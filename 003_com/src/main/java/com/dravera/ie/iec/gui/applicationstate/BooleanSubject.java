package com.dravera.ie.iec.gui.applicationstate;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is an implementation of the observer pattern for application states; it allows a number of
 * classes to inform a number of others of a boolean state.
 */
public class BooleanSubject implements IBooleanSubject
{
	/**
	 * Observers are told in the order they were attached; attaching the same one twice informs it
	 * twice.
	 */
	private Vector _observersVector 	= new Vector();
	private boolean _bState 			= false;
	private String _stateType 			= null;

	/**
	 * The BooleanSubject constructor assigns a "type" to the subject 
	 * @param stateType the type of this state.
	 */
	public BooleanSubject(String stateType)
	{
		_stateType = stateType;
	}

	/**
	 * This operation is called to attach an IBooleanObserver to this BooleanSubject.	
	 * @param booleanObserver Attach an IBooleanObserver to this BooleanSubject.
	 */
	public void attach(IBooleanObserver booleanObserver)
	{
		_observersVector.addElement(booleanObserver);
	}

	/**
	 * This operation is called to detach an IBooleanObserver from this BooleanSubject.
	 * @param booleanObserver Detach an IBooleanObserver from this BooleanSubject.
	 */
	public void detach(IBooleanObserver booleanObserver)
	{
		_observersVector.removeElement(booleanObserver);
	}

	/**
	 * Detaches all observers.
	 */
	public void removeObservers()
	{
		_observersVector.removeAllElements();
	}

	/**
	 * This operation is called to set the current state of this subject.
	 * @param bState the state of the ApplicationState used to inform all of its observers.
	 */
	public void setState(boolean bState)
	{
		// Observers are informed on every call, even when the value does not change.
		_bState = bState;

		inform();
	}

	/**
	 * This operation is called to retrieve the current state of this subject.
	 * @return the current state of this subject.
	 */
	public boolean getState()
	{
		return _bState;
	}

	/**
	 * Retrieve the ApplicationState type of this subject.
	 * @return a string that reflects the ApplicationState type.
	 */
	public String getStateType()
	{
		return _stateType;
	}

	/**
	 * This is a hidden operation used to send state information from this
	 * ApplicationSubject the IBooleanObservers within _observersVector.
	 */
	private void inform()
	{
		// Observers attached or detached while informing may make the enumeration skip or repeat
		// one.
		Enumeration observers = _observersVector.elements();

		while(observers.hasMoreElements() == true)
		{
			((IBooleanObserver)observers.nextElement()).update(this);
		}
	}

	/**
	 * This method flips the state of the application state. 
	 * @return the state of this application state as a boolean.
	 */
	public boolean toggleState()
	{
		// Flips the state; observers are informed once via setState.
		boolean state = (getState() == true) ? false : true;
		this.setState(state);
		return getState();
	}
}
