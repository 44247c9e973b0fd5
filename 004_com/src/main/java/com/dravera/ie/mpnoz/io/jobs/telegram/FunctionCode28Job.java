/*
 * Issues function code 0x28 with type code 0x17 and no payload. The constructor, reset and the
 * state machine all get null, and runJob reuses one static instance, running work before returning
 * it.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode28Job extends SerialJob {
	/**
	 * Null until the first runJob call. After that, every call reuses and resets this instance.
	 */
	static private FunctionCode28Job _theSerialJob = null;
	
	private FunctionCode28Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x28,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode28Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
