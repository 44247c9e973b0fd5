/*
 * Function code 0x02 with type code 0x17, kept as one instance that is built when first needed.
 * The first runJob call constructs it, later calls reset it with the new DriverJob, and each call
 * then runs work and returns that same object.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 *
 * Serial job that creates a TelegramStateMachine context; it always sends a zero-filled buffer.
 *
 */

public class FunctionCode02Job extends SerialJob {
	static private FunctionCode02Job _theSerialJob = null;
	private static byte[] zeroBuffer = {0,0,0,0,0};

	private FunctionCode02Job(DriverJob d,byte[] data) {
		super(d,zeroBuffer);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x02,	// function code
				(byte)0x17,// type code
				zeroBuffer,		// data ptr
				15,
				10,
				false,
				0);
	}
	
	/**
	 * Every call returns the same object. A caller that keeps an earlier result will see it handed
	 * to reset by the next runJob call.
	 */
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode02Job(driverJob,zeroBuffer);
		}
		else {
			_theSerialJob.reset(driverJob,zeroBuffer);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
