/*
 * Function code 0x23 with type code 0x17, using a single static instance. runJob constructs it
 * once and resets it with null on later calls, then calls work and returns it.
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

public class FunctionCode23Job extends SerialJob {
	static private FunctionCode23Job _theSerialJob = null;
	
	private FunctionCode23Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// Reads the inherited field rather than passing null directly, so it gets whatever
		// SerialJob keeps after the null given at construction or reset.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x23,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode23Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
