/*
 * Function code 0x20 with type code 0x17, using one lazily built static instance that runJob
 * resets and runs on every call after the first.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

/**
 *
 * Serial job that creates a TelegramStateMachine context.
 *
 */

public class FunctionCode20Job extends SerialJob {
	static private FunctionCode20Job _theSerialJob = null;
	
	private FunctionCode20Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x20,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	/**
	 * firstBytes does not reach the job: construction and reset both get null. The state machine
	 * therefore sees whatever _theDataToSend SerialJob keeps from that null. The same instance
	 * comes back each time.
	 */
	static public Job runJob(DriverJob driverJob,byte[] firstBytes) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode20Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
