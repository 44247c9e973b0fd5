/*
 * Sends telegram function code 0x01 with type code 0x17 through one static instance that is
 * reused. runJob builds it on the first call and resets it on later calls, then calls work and
 * returns it. Construction, reset and getStateMachine all use the same zero buffer.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode01Job extends SerialJob {
	static private FunctionCode01Job _theSerialJob = null;
	/**
	 * Five zero bytes, held in a static array. The constructor, every reset and every state
	 * machine created here share it.
	 */
	private static byte[] zeroBuffer = {0,0,0,0,0};
	
	private FunctionCode01Job(DriverJob d,byte[] data) {
		super(d,zeroBuffer);
	}

	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x01,	// function code
				(byte)0x17,// type code
				zeroBuffer,		// data ptr
				15,
				10,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode01Job(driverJob,zeroBuffer);
		}
		else {
			_theSerialJob.reset(driverJob,zeroBuffer);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
