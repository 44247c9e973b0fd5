/*
 * Drives function code 0x05 with type code 0x17 and no payload. A single static instance is
 * created on the first runJob call and reset with null afterwards, then work runs and the instance
 * is returned.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode05Job extends SerialJob {
	static private FunctionCode05Job _theSerialJob = null;
	
	/**
	 * Whatever data holds, super always receives null. This matches the null given to reset and to
	 * the state machine.
	 */
	private FunctionCode05Job(DriverJob d, byte[] data) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x05,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode05Job(driverJob,null);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
