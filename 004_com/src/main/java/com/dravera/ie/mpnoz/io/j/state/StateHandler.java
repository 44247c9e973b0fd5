package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.Transition;

/**
 * State handler interface for a StateMachine
 * 
 *
 */
public interface StateHandler {
	
	/**
	 * Do the state action passing in data from various sources
	 * @param dataSources The data from various sources
	 */
	public void doAction(byte[] dataSources);
	
	/**
	 * do a transition to a new state based on an event
	 * @param event Transition event to carry out
	 * @return The new state the machine is in
	 */
	public StateHandler doTransition(String event);
	
	/**
	 * Add a new transistion to the state machine
	 * 
	 * @param transition - The transition to add to the state machine
	 */
	public abstract void addTransition(Transition transition);
	
	/**
	 * Consume data into the machine
	 */
	public abstract void consume();

	/**
	 * Returns the handler to its starting values for reuse; some handlers reload per-job settings
	 * from the machine here.
	 */
	public void reset();

}
