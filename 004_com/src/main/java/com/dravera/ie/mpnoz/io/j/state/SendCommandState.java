/*
 * Writes the bytes staged by setDataToSend and reports COMMAND_SENT, JOB_WRITE_PORT_ERROR or
 * JOB_CANCELLED. The staging buffer is one 2000-byte array reused for each command, and only its
 * first bytesToSendCounter bytes are passed to sendData.
 */
package com.dravera.ie.mpnoz.io.j.state;

import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendCommandState extends AbstractState {
	private static final Logger LOG = LoggerFactory.getLogger(SendCommandState.class);

	private final byte[] _bytesToSend = new byte[2000];
	private int bytesToSendCounter;

	public SendCommandState(JobContext context) {
		super(context);
	}

	public void doAction(byte[] data) {
		if (LOG.isTraceEnabled()) LOG.trace(new HexDumpFormatter(_bytesToSend).withTitle("[PVISSendCommand]").truncateToMaxRows(4).asByteFormat().toString());
		// The write happens before the cancellation check, so a cancelled job still sends this
		// command.
		machine.sendData(_bytesToSend, bytesToSendCounter);
		
		if (machine.isJobCancelled()) {
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_CANCELLED");
			return;
		}
		
		if (machine.didWriteToPortFail()) {
			LOG.debug("PVISSendCommandState - failed to write to port");
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "JOB_WRITE_PORT_ERROR");
		} else {
			machine.setReturnVals(JobContext.EMPTY_BYTES, 0, "COMMAND_SENT");
		}
	}

	public void setDataToSend(byte[] bytesToSend) {
		// Input longer than 2000 bytes throws ArrayIndexOutOfBoundsException after the first 2000
		// bytes are copied.
		for (int i = 0; i < bytesToSend.length; i++) {
			_bytesToSend[i] = bytesToSend[i];
		}
		bytesToSendCounter = bytesToSend.length;
	}
}
