/*
 * Sends the caller's bytes with byte 0x39 in a telegram through one reused instance, resetting it
 * with the new DriverJob and data before each run.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class WriteJob extends SerialJob {

	private WriteJob(DriverJob job, byte[] data) {
		super(job, data);
	}

	@Override
	public JobContext getStateMachine() {

		return TelegramStateMachine.create(this, (byte) 0x39, (byte) 0x15, _theDataToSend, 11, 42, false, 0);
	}

	private static WriteJob instance;

	public static Job perform(DriverJob job, byte[] data) {
		if (WriteJob.instance == null)
			WriteJob.instance = new WriteJob(job, data);
		else
			WriteJob.instance.reset(job, data);

		// Results land in the DriverJob; the returned Job is the shared instance.
		WriteJob.instance.work();
		return WriteJob.instance;
	}
}
