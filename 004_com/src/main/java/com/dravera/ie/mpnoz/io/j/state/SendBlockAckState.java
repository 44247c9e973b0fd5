package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.BlockWriteJob;
import com.dravera.ie.mpnoz.io.statemachine.FinalBlockAware;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * Checks the acknowledgement of a sent data block. On success either the
 * next block is loaded ({@code MORE_DATA}) or the final block has been sent
 * ({@code NO_MORE_DATA}).
 *
 */
public class SendBlockAckState extends AcknowledgeState {
    /**
     * Action Constructor.
     *
     * @param theSm the theSm
     */
    public SendBlockAckState(final JobContext theSm) {
        super(theSm);
    }

    /**
     * Do Action.
     *
     * @param event the event
     */
    @Override public void doAction(final byte[] event) {
        theStateData = machine.getData();
        stateDataCounter = machine.getDataCounter();

        // This checks the event bytes, not the collected data.
        if (verifyAck(event)) {
            // The first data element is removed only on a good acknowledge and on the fall-through
            // branch. It is not removed on denial, time out or not understood.
            machine.removeFirstDataElement();
            // Both casts assume the machine implements FinalBlockAware and BlockWriteJob;
            // otherwise a ClassCastException is thrown.
            if (((FinalBlockAware) machine).isFinalBlock()) {
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                        "NO_MORE_DATA");
            } else {
                ((BlockWriteJob) machine)
                        .loadNextDataBlock(true);
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "MORE_DATA");
            }
        } else if (isCommandDenied(event) || receivedTimeOut(event)
                || wereBytesIncorrect(event)) {
            // Denied, device time out and not understood all map to the TIME_OUT guard.
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "TIME_OUT");
        } else {
            machine.removeFirstDataElement();
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "ACK_NOT_VERIFIED");
        }
    }
} // end of SendBlockAckState
