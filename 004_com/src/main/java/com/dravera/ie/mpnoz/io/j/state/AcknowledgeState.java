package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * Base state for checking acknowledgement bytes received from the device.
 * The checks work on {@code theStateData} and {@code stateDataCounter} or on
 * the incoming event bytes.
 *
 */
public abstract class AcknowledgeState extends AbstractState {
    /**
     * Constructs a {@linkplain AcknowledgeState} with the stateMachine.
     *
     * @param sharedStateMachine
     *            the {@linkplain JobContext}
     */
    public AcknowledgeState(final JobContext sharedStateMachine) {
        super(sharedStateMachine);
    }

    /**
     * Verifies the response data of the {@linkplain JobContext} in the AcknowledgeState.
     *
     * @return true if the Acknowledgement is correct, false otherwise.
     */
    public boolean verifyAck() {
        // Exactly one byte is required. An empty acknowledge also fails, with the same message.
        if (stateDataCounter != 1) {
            machine.setMessage("Framing error, acknowledge size is greater than 1");
            return false;
        }

        // Known device status bytes are checked before the expected acknowledge, and each one
        // leaves a message on the machine.
        if ((theStateData[0] == 0x61)) {
            machine.setMessage("PNOZMulti is in wait mode");
            return false;
        } else if ((theStateData[0] == 0x63)) {
            machine.setMessage("Command is denied because it is only allowed in stop mode");
            return false;
        } else if ((theStateData[0] == 0x64)) {
            machine.setMessage("Command is not understood");
            return false;
        } else if ((theStateData[0] == 0x65)) {
            machine.setMessage("Time out from PNOZMulti");
            return false;
        } else if ((theStateData[0] == 0x67)) {
            machine.setMessage("Segment does not exist from PNOZMulti");
            return false;
        } else if ((theStateData[0] == 0x68)) {
            machine.setMessage("PNOZMulti is busy");
            return false;
        }

        // The expected acknowledge is the request byte minus 0x80, cut to a byte. For example,
        // request byte 0x90 expects 0x10.
        return (stateDataCounter == 1)
                && (theStateData[0] == (byte) (machine.getRequestByte() - 0x80));
    }

    /**
     * Verify an ACK response.
     *
     * @param incomingBytes
     *            the incoming bytes.
     * @return true if the incoming array starts with the ACK byte 0x60, false otherwise.
     */
    public boolean verifyAck(final byte[] incomingBytes) {
        // Index 0 is read with no length check, so an empty array throws
        // ArrayIndexOutOfBoundsException. The same holds for the other single-array checks below.
        return (incomingBytes[0] == 0x60);
    }

    /**
     * Receive time out.
     *
     * @param responseData
     *            The response data to check against.
     * @return true if response starts with 0x65, false otherwise.
     */
    public boolean receivedTimeOut(final byte[] responseData) {
        return (responseData[0] == 0x65);
    }

    /**
     * Check if the command was denied because it is only allowed in stop mode.
     *
     * @param responseData The response data to check against.
     * @return true if response starts with 0x63, false otherwise.
     */
    public boolean isCommandDenied(final byte[] responseData) {
        return (responseData[0] == 0x63);
    }

    /**
     * Check if the command was not understood.
     *
     * @param responseData The response data to check against.
     * @return true if response starts with 0x64, false otherwise.
     */
    public boolean wereBytesIncorrect(final byte[] responseData) {
        return (responseData[0] == 0x64);
    }
} // end of AcknowledgeState
