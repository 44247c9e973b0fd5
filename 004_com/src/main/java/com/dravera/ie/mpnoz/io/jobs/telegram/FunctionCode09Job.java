/*
 * Sends function code 0x09 with type code 0x17 with bytes supplied by the caller. runJob stores
 * them in one reused static instance through the constructor or reset and calls work. The state
 * machine then picks them up from _theDataToSend.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode09Job extends SerialJob {
	static private FunctionCode09Job _theSerialJob = null;
	
	private FunctionCode09Job(DriverJob d,byte[] data) {
		super(d,data);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x09,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				42,
				10,
				false,
				0);
	}
	
	/**
	 * First call: the bytes go through the constructor. Later calls: they go through reset on the
	 * existing instance. Either way work runs next and the shared instance is returned.
	 */
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode09Job(driverJob,bytesToSend);
		}
		else {
			_theSerialJob.reset(driverJob,bytesToSend);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
