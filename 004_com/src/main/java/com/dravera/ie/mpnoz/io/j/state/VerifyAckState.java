package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * Checks the acknowledgement collected by the {@linkplain JobContext} and
 * exits with {@code ACK_VERIFIED} or {@code ACK_NOT_VERIFIED}. The first data
 * element is removed from the machine in both cases.
 *
 */
public class VerifyAckState extends AcknowledgeState {
    /**
     * Constructor.
     *
     * @param sharedStateMachine
     *            the stateMachine to work off.
     */
    public VerifyAckState(final JobContext sharedStateMachine) {
        super(sharedStateMachine);
    }

    @Override
    public void doAction(final byte[] event) {
        if (machine.isJobCancelled()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_CANCELLED");
            return;
        }

        theStateData = machine.getData();
        stateDataCounter = machine.getDataCounter();

        // On a known device status byte verifyAck also leaves an explanatory message on the
        // machine.
        if (verifyAck()) {
            machine.removeFirstDataElement();
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "ACK_VERIFIED");
            return;
        }

        // The first element is removed on both outcomes, before the guard is set.
        machine.removeFirstDataElement();
        machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                "ACK_NOT_VERIFIED");
    }
} // end of VerifyAckState
