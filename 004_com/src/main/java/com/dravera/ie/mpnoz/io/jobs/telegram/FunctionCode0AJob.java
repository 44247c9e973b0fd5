/*
 * Runs function code 0x0A with type code 0x17 through one reused static instance. runJob
 * constructs or resets it with null, then calls work. The state machine takes the inherited
 * _theDataToSend, and getDataLengthForJob reports zero.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode0AJob extends SerialJob {
	static private FunctionCode0AJob _theSerialJob = null;
	
	private FunctionCode0AJob(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		// _theDataToSend is the inherited field, so this passes whatever SerialJob holds after the
		// null given by the constructor or reset.
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x0A,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				10,
				20,
				false,
				0);
	}
	/**
	 * Returns zero as this job's data length.
	 */
	public int getDataLengthForJob() {
		return 0;
	}
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode0AJob(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
