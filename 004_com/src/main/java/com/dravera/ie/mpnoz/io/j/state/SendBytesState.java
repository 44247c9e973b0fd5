package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;

/**
 * Send Bytes State sends a stored set of bytes to the device through the
 * {@linkplain JobContext} and exits with {@code DATA_SENT} if the write
 * succeeded.
 *
 */
public class SendBytesState extends AbstractState {
    /**
     * data to send.
     */
    private byte[] _bytesToSend;

    /**
     * data to send counter.
     */
    private int bytesToSendCounter;

    /**
     * Constructor.
     *
     * @param sm the shared {@linkplain JobContext}
     * @param bytesToSend bytesToSend
     */
    public SendBytesState(final JobContext sm,
            final byte[] bytesToSend) {
        super(sm);
        // The buffer is fixed at 2000 bytes, and setDataToSend copies into it, so a longer payload
        // throws ArrayIndexOutOfBoundsException. Bytes past bytesToSendCounter, left over from an
        // earlier longer payload, are never sent.
        _bytesToSend = new byte[2000];
        setDataToSend(bytesToSend);
    }

    @Override public void doAction(final byte[] event) {
        // The bytes are written before the cancel check, so a cancelled job still sends them and
        // reports JOB_CANCELLED whether or not the write failed.
        machine.sendData(_bytesToSend, bytesToSendCounter);

        if (machine.isJobCancelled()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_CANCELLED");
            return;
        }

        if (machine.didWriteToPortFail()) {
            machine.setReturnVals(JobContext.EMPTY_BYTES, 0,
                    "JOB_WRITE_PORT_ERROR");
            return;
        }

        machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "DATA_SENT");
    }

    /**
     * Set data to send.
     *
     * @param dataToSend data to send
     */
    public void setDataToSend(final byte[] dataToSend) {
        for (int i = 0; i < dataToSend.length; i++) {
            this._bytesToSend[i] = dataToSend[i];
        }

        bytesToSendCounter = dataToSend.length;
    }

    /**
     * A single byte that is not an error code is replaced by the machine's
     * current request byte.
     */
    @Override public void reset() {
        // Payloads of more than one byte, and single error-code bytes, are left unchanged across
        // resets.
        if (bytesToSendCounter == 1) {
            if (!ErrorCode.isErrorCode(this._bytesToSend[0])) {
                this._bytesToSend[0] = machine.getRequestByte();
            }
        }
    }
}
