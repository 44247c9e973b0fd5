/*
 * Sends function code 0x07 with type code 0x17 together with caller-supplied bytes. runJob puts
 * those bytes into a single static instance, through the constructor or through reset, then calls
 * work. getStateMachine reads them back through _theDataToSend.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode07Job extends SerialJob {
	static private FunctionCode07Job _theSerialJob = null;
	
	private FunctionCode07Job(DriverJob d,byte[] data) {
		super(d,data);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x07,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				42,
				10,
				false,
				0);
	}
	
	/**
	 * bytesToSend goes to the constructor on the first call and to reset afterwards. This class
	 * does no null or length check of its own, so any array, including null, is handed on as it
	 * is.
	 */
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode07Job(driverJob,bytesToSend);
		}
		else {
			_theSerialJob.reset(driverJob,bytesToSend);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
}
