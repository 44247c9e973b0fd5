/*
 * Issues function code 0x03 with type code 0x17 and no payload, because the constructor, reset and
 * the state machine all receive null. One static instance is built on the first runJob call and
 * reset on later ones, then run with work and returned.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode03Job extends SerialJob {
	/**
	 * Holds the one instance that every runJob call reuses. It stays null until the first call.
	 */
	static private FunctionCode03Job _theSerialJob = null;
	
	private FunctionCode03Job(DriverJob d) {
		super(d,null);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x03,	// function code
				(byte)0x17,// type code
				null,		// data ptr
				10,
				42,
				false,
				0);
	}
	
	static public Job runJob(DriverJob driverJob) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode03Job(driverJob);
		}
		else {
			_theSerialJob.reset(driverJob,null);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
