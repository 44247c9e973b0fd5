/*
 * Sends the caller's bytes with byte 0x32 in a telegram through one reused instance; each perform
 * replaces the stored data before the state machine is rebuilt.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class SegmentJob extends SerialJob {

	private SegmentJob(final DriverJob job, final byte[] dataToSend) {
		super(job, dataToSend);
	}

	@Override
	public JobContext getStateMachine() {
		// Reads _theDataToSend, which init assigns just before calling this, so the telegram
		// carries the current data.
		return TelegramStateMachine.create(this, (byte) 0x32, (byte) 0x15, this._theDataToSend, 12, 42, false, 0);
	}

	private static SegmentJob instance;

	public static Job perform(final DriverJob job, final byte[] dataToSend) {

		if (SegmentJob.instance == null) {
			SegmentJob.instance = new SegmentJob(job, dataToSend);
		} else {
			SegmentJob.instance.reset(job, dataToSend);
		}

		SegmentJob.instance.work();
		return SegmentJob.instance;
	}

	// re-initialises with the given job while keeping the data to send
	public void reset(final DriverJob job) {
		super.init(job, this._theDataToSend);
	}
}
