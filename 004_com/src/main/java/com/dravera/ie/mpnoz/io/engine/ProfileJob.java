/*
 * Writes a fixed eight-byte payload, with byte 0x03 in a telegram under the new protocol or as a
 * block write with 0x04 otherwise, through one reused instance.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.statemachine.BlockWriteJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;

public class ProfileJob extends SerialJob {

	/**
	 * Static because the superclass constructor calls getStateMachine before any instance field of
	 * this class is set.
	 */
	private static byte[] payload = { 70, 79, 80, 77, 65, 83, 83, 102 };

	private ProfileJob(DriverJob job) {
		super(job, payload);
	}

	@Override
	public JobContext getStateMachine() {
		if (MpnozOnlineStub.isNewProtocol()) {
			return TelegramStateMachine.create(this, (byte) 0x03, (byte) 0x16, payload, 18, 10, false, 0);
		} else {
			return BlockWriteJob.getInstance(this, (byte) 0x04, 10, payload, false);
		}
	}

	private static ProfileJob instance;

	public static Job perform(DriverJob job) {
		if (instance == null)
			instance = new ProfileJob(job);
		else
			instance.reset(job, payload);

		instance.work();
		return instance;
	}
}
