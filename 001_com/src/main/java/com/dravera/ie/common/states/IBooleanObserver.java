package com.dravera.ie.common.states;

/**
 * IBooleanObserver is the observer side of IBooleanSubject: it is told each time the subject's
 * state is set.
 */
public interface IBooleanObserver {
	public void update(IBooleanSubject booleanSubject);
}
