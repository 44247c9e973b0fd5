/*
 * Runs a job keyed by byte 0x27 with no payload through one reused instance, always with a
 * telegram state machine; perform resets the instance to the new DriverJob before each run.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class ListJob extends SerialJob {

	private ListJob(final DriverJob job) {
		super(job, null);
	}

	public static Job perform(final DriverJob job) {
		if (ListJob.instance == null) {
			ListJob.instance = new ListJob(job);
		} else {
			ListJob.instance.reset(job, null);
		}

		ListJob.instance.work();
		return ListJob.instance;
	}

	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(this, (byte) 0x27, (byte) 0x15, null, 10, 42, false, 0);
	}

	private static ListJob instance;

}
