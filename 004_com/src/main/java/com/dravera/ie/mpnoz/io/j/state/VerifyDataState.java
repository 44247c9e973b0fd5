package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.StateMachine;

/**
 * An {@linkplain VerifyDataState} is used to verify the checksum of the data
 * collected by the {@linkplain JobContext}. If the checksum does not match,
 * the last data block is removed from the machine.
 *
 */
public class VerifyDataState extends AbstractState {
    /**
     * Constructs a {@linkplain VerifyDataState} with the {@code JobContext}.
     *
     * @param sharedStateMachine
     *            the {@linkplain JobContext}
     * @param dataLength
     *            not used
     */
    public VerifyDataState(final JobContext sharedStateMachine,
            final int dataLength) {
        // dataLength is ignored.
        super(sharedStateMachine);
    }

    @Override public void doAction(final byte[] event) {
        if (machine.isJobCancelled()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_CANCELLED");
            return;
        }

        theStateData = machine.getData();
        stateDataCounter = machine.getDataCounter();

        if (verifyData()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "DATA_CORRECT");
            return;
        }

        machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                "DATA_INCORRECT");
    }

    public boolean verifyData() {
        // Compares the checksum over the first stateDataCounter bytes with the last collected
        // byte. A counter of 0 reads index -1 and throws.
        if (StateMachine
                .calculateChecksum(theStateData, stateDataCounter) == theStateData[stateDataCounter - 1]) {
            return true;
        } else {
            // This is a side effect of the check: each failed call removes one more data block.
            machine.removeLastDataBlock();
            return false;
        }
    }

    @Override public void reset() {
        super.reset();
    }
}
