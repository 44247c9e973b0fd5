/*
 * Reads a fixed number of bytes by calling consume until the byte counter reaches the expected
 * length, checking for cancellation and timeout between reads. The outcome and a status string go
 * to the shared JobContext through setReturnVals.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@linkplain ReceiveDataState} used to consume data from a PNOZMulti.
 *
 */
public class ReceiveDataState extends AbstractState {
    /**
     * Logger.
     */
    private static final Logger LOG =
            LoggerFactory.getLogger(ReceiveDataState.class);

    /**
     * size of the incoming data.
     */
    protected int _dataLength;

    /**
     * The constructor requires the {@linkplain JobContext}.
     *
     * @param sharedStateMachine
     *            the {@linkplain JobContext}
     * @param dataLength data length to receive
     */
    public ReceiveDataState(final JobContext sharedStateMachine,
            final int dataLength) {
        super(sharedStateMachine);
        _dataLength = dataLength;
    }

    @Override public void doAction(final byte[] event) {
        // The counter restarts at zero on each call; with a length of 0 the loop is skipped and
        // DATA_RECEIVED reports 0 bytes.
        stateDataCounter = 0;
        if (machine.isJobCancelled()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_CANCELLED");
            return;
        }
        // The loop exits only when the counter equals the length exactly, or on cancellation or
        // timeout.
        while (!verifyData()) {
            consume();
            LOG.debug("stateDataCounter(" + stateDataCounter + ") of "
                    + _dataLength);
            if (machine.isJobCancelled()) {
                machine.setReturnVals(JobContext.EMPTY_BYTES,
                        0, "JOB_CANCELLED");
                return;
            }
            if (machine.hasTimedOut()) {
                machine.setReturnVals(JobContext.EMPTY_BYTES,
                        0, "TIME_OUT");
                return;
            }
        }

        machine.setReturnVals(theStateData, stateDataCounter,
                "DATA_RECEIVED");
    }

    private boolean verifyData() {
        return stateDataCounter == _dataLength;
    }
    
    @Override 
    public void reset() {
        // The length is reloaded from the context before the base reset, so a reused state expects
        // the next job's amount.
        _dataLength = machine.getDataAmount();
        super.reset();
    }
} // end of ReceiveDataState
