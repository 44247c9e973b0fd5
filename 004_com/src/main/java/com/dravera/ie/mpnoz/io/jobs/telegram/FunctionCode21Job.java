/*
 * Function code 0x21 with type code 0x17, run through a single static instance. The first runJob
 * call constructs it and later calls reset it with null; work then runs and the instance is
 * returned.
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

public class FunctionCode21Job extends SerialJob {
	static private FunctionCode21Job _theSerialJob = null;
	
	private FunctionCode21Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// Passes the inherited field, which carries whatever SerialJob stored from the null given
		// by the constructor or reset.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x21,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode21Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
