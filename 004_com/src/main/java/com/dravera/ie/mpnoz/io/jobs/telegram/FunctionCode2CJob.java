/*
 * Sends function code 0x2C with type code 0x17 and no payload. runJob creates or resets a single
 * static instance with null, calls work and returns that instance.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode2CJob extends SerialJob {
	static private FunctionCode2CJob _theSerialJob = null;
	
	/**
	 * Whatever data holds, super always receives null. The state machine is likewise given a
	 * literal null.
	 */
	private FunctionCode2CJob(DriverJob d, byte[] data) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x2C,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode2CJob(driverJob,null);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
