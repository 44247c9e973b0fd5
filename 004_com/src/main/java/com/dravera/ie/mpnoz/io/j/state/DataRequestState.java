package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * Data Request State is used for requesting more data from the device. It
 * looks at the end of the data collected by the {@linkplain JobContext},
 * sends a {@code 0x60} byte to the device (or {@code 0x66} if all data bytes
 * were {@code 0xFF} and the machine cancels on those) and exits with
 * {@code MORE_DATA}, {@code NO_MORE_DATA} or {@code UNKNOWN_BCC}.
 *
 */
public class DataRequestState extends AbstractState {
    /**
     * More data coming byte.
     */
    private static final byte[] MORE_DATA_BYTE = { 0x60 };

    /**
     * A constructor which pass the {@linkplain JobContext} to its super.
     *
     * @param theStateMachine
     *            the shared {@linkplain JobContext} between the states.
     */
    public DataRequestState(final JobContext theStateMachine) {
        super(theStateMachine);
    }

    @Override public void doAction(final byte[] event) {
        // The cancel check comes before any data is read, so nothing is sent to the device for a
        // cancelled job.
        if (machine.isJobCancelled()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES,
                    0, "JOB_CANCELLED");
            return;
        }

        theStateData = machine.getData();
        stateDataCounter = machine.getDataCounter();

        // Reads the two bytes just before the data counter, so at least two bytes must have been
        // collected; with fewer the index goes below zero and an ArrayIndexOutOfBoundsException is
        // thrown.
        if (theStateData[stateDataCounter - 2] == (byte) 0xAA) {
            if (theStateData[stateDataCounter - 1] == 0x76) {
                boolean allAre0xFF = true;
                // Scans the last getDataAmount() bytes, leaving out the two trailing bytes. For
                // example, with counter 10 and amount 6 only indexes 4 and 5 are checked. The
                // value -1 is 0xFF as a signed byte.
                for (int index = (stateDataCounter - machine.getDataAmount());
                        index < (stateDataCounter - 2); index++) {
                    if (theStateData[index] != -1) {
                        allAre0xFF = false;
                        // Setting the index ends the loop after the next increment, the same as a
                        // break.
                        index = stateDataCounter - 2;
                    }
                }
                // Only this path sends 0x66. Every other path sends 0x60, and the guard is what
                // tells them apart.
                if (allAre0xFF && machine.isCancelOnMaxMinus1s()) {
                    machine.sendData(new byte[] { 0x66 }, 1);
                    if (machine.didWriteToPortFail()) {
                        machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                                "JOB_WRITE_PORT_ERROR");
                        return;
                    }

                    machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                            "NO_MORE_DATA");
                    return;
                }
            }

            // More Data
            machine.sendData(MORE_DATA_BYTE, 1);

            if (machine.didWriteToPortFail()) {
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                        "JOB_WRITE_PORT_ERROR");
                return;
            }

            machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "MORE_DATA");
            return;
        } else if (theStateData[stateDataCounter - 2] == 0) {
            // No More Data
            machine.sendData(MORE_DATA_BYTE, 1);

            if (machine.didWriteToPortFail()) {
                machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                        "JOB_WRITE_PORT_ERROR");
                return;
            }

            machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "NO_MORE_DATA");
            return;
        }

        // Unknown block check character
        machine.sendData(MORE_DATA_BYTE, 1);

        if (machine.didWriteToPortFail()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_WRITE_PORT_ERROR");
            return;
        }

        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "UNKNOWN_BCC");
    }
}
