package com.dravera.ie.common.runtime.state;

/**
 * Holds a start state and a current state. The constructors set only the start state, so the
 * current state stays 0 until setCurrentState is called.
 */
public class PilzStateMachine implements IPilzStateMachine {
    /**
     * This field defines the initial state for any new instance of this class. It is accessed through the property
     * <code>startState</code>.
     * 
     * @see #getStartState()
     * @see #setStartState(int)
     */
    private int _startState;

    /**
     * This variable is set to the current state. It is accessed through the property <code>currentState</code>.
     * 
     * @see #getCurrentState()
     * @see #setCurrentState(int)
     */
    private int _currentState;

    public PilzStateMachine(final int state) {
        super();
        setStartState(state);
    }

    /**
     * Without an argument the start state is 1.
     */
    public PilzStateMachine() {
        super();
        setStartState(1);
    }

    @Override
    public int getCurrentState() {
        return _currentState;
    }

    @Override
    public void setCurrentState(final int state) {
        _currentState = state;
    }

    @Override
    public int getStartState() {
        return _startState;
    }

    @Override
    public void setStartState(final int state) {
        _startState = state;
    }

}
