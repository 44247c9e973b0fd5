/*
 * Issues function code 0x08 with type code 0x17 and no payload, using a single static instance
 * that runJob creates or resets and then runs. The state machine is given a literal null for its
 * data.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode08Job extends SerialJob {
	static private FunctionCode08Job _theSerialJob = null;
	
	private FunctionCode08Job(DriverJob d, byte[] data) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x08,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	/**
	 * The constructor and reset both receive null, so no bytes from this call reach the telegram.
	 * The same instance is returned every time.
	 */
	static public Job runJob(DriverJob driverJob,byte[] firstBytes) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode08Job(driverJob,null);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
