/*
 * Function code 0x26 with type code 0x17, run through a single static instance that runJob builds
 * once, resets with null afterwards, runs with work and returns.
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

public class FunctionCode26Job extends SerialJob {
	static private FunctionCode26Job _theSerialJob = null;
	
	private FunctionCode26Job(DriverJob d, byte[] data) {
		// Whatever data holds, super always receives null, which matches the null that runJob
		// passes to reset.
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// Reads the inherited _theDataToSend, which holds whatever SerialJob stored from that
		// null.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x26,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				34,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode26Job(driverJob,null);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
