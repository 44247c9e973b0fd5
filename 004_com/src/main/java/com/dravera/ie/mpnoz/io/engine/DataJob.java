/*
 * Sends the caller's bytes with byte 0x3C through one reused instance, using a telegram state
 * machine whatever the protocol.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class DataJob extends SerialJob {

	private DataJob(final DriverJob job, final byte[] dataToSend) {
		super(job, dataToSend);
	}

	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(this, (byte) 0x3C, (byte) 0x15, this._theDataToSend, 10, 42, false, 0);
	}

	private static DataJob instance;

	/**
	 * The data is stored before the state machine is built, so each call's bytes go into the new
	 * telegram; the returned Job is the shared instance.
	 */
	public static Job perform(final DriverJob job, final byte[] dataToSend) {

		if (DataJob.instance == null) {
			DataJob.instance = new DataJob(job, dataToSend);
		} else {
			DataJob.instance.reset(job, dataToSend);
		}

		DataJob.instance.work();
		return DataJob.instance;
	}
}
