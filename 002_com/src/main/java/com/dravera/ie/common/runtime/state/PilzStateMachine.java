package com.dravera.ie.common.runtime.state;

/**
 * Simple state machine holding a start state and a current state.
 */
public class PilzStateMachine implements IPilzStateMachine {
	/**
	 * The current state is never set by the constructors, so it stays 0 until setCurrentState is
	 * called.
	 */
	private int currentState,startState;
	/**
	 * Constructor
	 * @param s the start state
	 */
	public PilzStateMachine(int s) {
		setStartState(s);
	}
	/**
	 * Default Constructor for Finite State Machine
	 * - Setting the startState as MUST be defined as an integer value
	 */
	public PilzStateMachine() {
		// The start state defaults to 1, the same value the factory passes.
		setStartState(1);
	}
	/**
	 * @return the currentState
	 */
	@Override
	public int getCurrentState() {
		return currentState;
	}
	/**
	 * @param currentState the currentState to set
	 */
	@Override
	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}
	/**
	 * @return the startState
	 */
	@Override
	public int getStartState() {
		return startState;
	}
	/**
	 * @param startState the startState to set
	 */
	@Override
	public void setStartState(int startState) {
		this.startState = startState;
	}
}
