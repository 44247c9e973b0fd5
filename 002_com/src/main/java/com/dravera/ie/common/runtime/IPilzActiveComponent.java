package com.dravera.ie.common.runtime;

import com.dravera.ie.common.runtime.state.IPilzStateMachine;

/**
 * A component that runs: started, paused, resumed and shut down, with a priority, a sleep time
 * and a state machine.
 */
public interface IPilzActiveComponent extends IPilzComponent
{
    void startup();

    void shutdown();

    long getSleepTime();

    void setSleepTime(long sleepTime);

    void pause();

    void resume();

    void setPriority(int priority);

    int getPriority();

    void setStateMachine(IPilzStateMachine stateMachine);

    IPilzStateMachine getStateMachine();

    void setDebugLevel(int debugLevel);

    int debugLevel();

    boolean stubOnly();
}
