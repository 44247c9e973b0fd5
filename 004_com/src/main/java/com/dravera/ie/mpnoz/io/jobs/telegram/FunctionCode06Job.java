/*
 * Runs function code 0x06 with type code 0x17 through one reused static instance. runJob
 * constructs or resets it with null before calling work. The state machine reads the payload from
 * the inherited field, and getDataLengthForJob reports zero.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode06Job extends SerialJob {
	static private FunctionCode06Job _theSerialJob = null;
	
	private FunctionCode06Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// Passes the inherited _theDataToSend field rather than a literal, so the state machine
		// gets whatever SerialJob holds after the null given by the constructor or by reset.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x06,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				42,
				false,
				0);
	}
	/**
	 * Reports a data length of zero for this job.
	 */
	public int getDataLengthForJob() {
		return 0;
	}
	
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode06Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
