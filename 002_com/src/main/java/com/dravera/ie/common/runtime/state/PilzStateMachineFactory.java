package com.dravera.ie.common.runtime.state;

public class PilzStateMachineFactory {
	/**
	 * Creates a new custom State Machine
	 * @return A custom State Machine
	 */
	public static IPilzStateMachine createStateMachine(){
		// Every machine made here starts with start state 1 and current state 0.
		return new PilzStateMachine(1);	
	}

}
