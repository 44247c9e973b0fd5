package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * An {@linkplain SingleByteReceiveState} used to consume a single {@code byte} from a PNOZMulti.
 *
 */
public class SingleByteReceiveState extends ReceiveDataState {
    /**
     * The constructor requires the {@linkplain JobContext}.
     *
     * @param sharedStateMachine
     *            the {@linkplain JobContext}
     */
    public SingleByteReceiveState(final JobContext sharedStateMachine) {
        super(sharedStateMachine, 1);
    }
    
    @Override 
    public void reset() {
        super.reset();
        // super.reset takes the length from the machine's data amount, and this sets it back so
        // the state always waits for exactly one byte.
        _dataLength = 1;
    }
}
