package com.dravera.ie.common.states;

/**
 * IBooleanSubject is a simple boolean abstraction 
 * of the Subject inteface in the Observer pattern.
 * 
 */
public interface IBooleanSubject {
	/**
	 * The state type is fixed when the subject is built; only the boolean value changes
	 * afterwards.
	 */
	public void attach(IBooleanObserver observer);
	public void detach(IBooleanObserver observer);
	public void removeObservers();
	public void setState(boolean state);
	/**
	 * Returns the value after the flip.
	 */
	public boolean toggleState();
	public boolean getState();
	public String getStateType();
}
