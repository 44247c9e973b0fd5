/*
 * Writes a fixed eight-byte payload with byte 0x02, in a telegram under the new protocol or a
 * block write otherwise, through one reused instance.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.BlockWriteJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class SetupJob extends SerialJob {

	/**
	 * Static so it exists when the superclass constructor calls getStateMachine; perform passes it
	 * again on each reset.
	 */
	private static byte[] payload = { 82, 83, 65, 81, 83, 99, 111, 109 };

	private SetupJob(DriverJob job) {
		super(job, SetupJob.payload);
	}

	@Override
	public JobContext getStateMachine() {
		if (MpnozOnlineStub.isNewProtocol()) {
			return TelegramStateMachine.create(this, (byte) 0x02, (byte) 0x16, SetupJob.payload, 18, 10, false, 0);
		} else {
			return BlockWriteJob.getInstance(this, (byte) 0x02, 10, SetupJob.payload, false);
		}
	}

	private static SetupJob instance;

	public static Job perform(DriverJob job) {
		if (SetupJob.instance == null)
			SetupJob.instance = new SetupJob(job);
		else
			SetupJob.instance.reset(job, SetupJob.payload);

		SetupJob.instance.work();
		return SetupJob.instance;
	}
}
