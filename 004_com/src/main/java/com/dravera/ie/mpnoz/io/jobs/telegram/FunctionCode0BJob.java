/*
 * Sends function code 0x0B with type code 0x17 with caller-supplied bytes, through one static
 * instance that is created on the first runJob call and reset on later ones.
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
public class FunctionCode0BJob extends SerialJob {
	static private FunctionCode0BJob _theSerialJob = null;
	
	private FunctionCode0BJob(DriverJob d,byte[] data) {
		super(d,data);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x0B,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				22,
				10,
				false,
				0);
	}
	
	/**
	 * The bytes go to the constructor on first use and to reset afterwards, and getStateMachine
	 * reads them back through _theDataToSend. After that, work runs and the same instance is
	 * returned, so consecutive calls share state.
	 */
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode0BJob(driverJob,bytesToSend);
		}
		else {
			_theSerialJob.reset(driverJob,bytesToSend);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}

}
