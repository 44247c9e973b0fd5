package com.dravera.ie.common.runtime.state;

/**
 * The state of an active component: where it starts and where it is now.
 */
public interface IPilzStateMachine {
    int getCurrentState();

    void setCurrentState(int state);

    int getStartState();

    void setStartState(int state);
}
