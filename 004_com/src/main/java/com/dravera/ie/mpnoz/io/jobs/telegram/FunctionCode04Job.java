/*
 * Issues function code 0x04 with type code 0x17 and carries no data: null goes to the constructor,
 * to reset and to the state machine. runJob keeps a single static instance, creating or resetting
 * it before calling work, and returns it.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode04Job extends SerialJob {
	/**
	 * Stays null until the first runJob call. After that, every call reuses this instance.
	 */
	static private FunctionCode04Job _theSerialJob = null;
	
	private FunctionCode04Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x04,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode04Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
