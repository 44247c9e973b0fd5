/*
 * Sends function code 0x22 with type code 0x17 through one reused static instance. runJob creates
 * or resets it with null, calls work and returns it.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode22Job extends SerialJob {
	static private FunctionCode22Job _theSerialJob = null;
	
	private FunctionCode22Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// The payload comes from the inherited _theDataToSend, which holds whatever SerialJob kept
		// from the null supplied at construction or reset.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x22,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode22Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
