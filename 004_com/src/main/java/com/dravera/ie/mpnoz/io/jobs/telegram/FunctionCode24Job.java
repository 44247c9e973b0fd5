/*
 * Sends function code 0x24 with type code 0x17 with bytes supplied by the caller, through one
 * reused static instance. runJob constructs or resets it with those bytes and then calls work. A
 * one-argument reset re-initialises it from the payload already stored in _theDataToSend.
 */
package com.dravera.ie.mpnoz.io.jobs.telegram;

import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.io.statemachine.TelegramStateMachine;

public class FunctionCode24Job extends SerialJob implements Job 	{
	static private FunctionCode24Job _theSerialJob = null;
	
	private FunctionCode24Job(DriverJob d, byte[] data) {
		super(d,data);
	}
	@Override
	public JobContext getStateMachine() {
		return TelegramStateMachine.create(
				this, 	// parent Job
				(byte)0x24,	// function code
				(byte)0x17,// type code
				_theDataToSend,		// data ptr
				13,
				42,
				false,
				0);
	}
	
	/**
	 * The two-argument reset replaces the payload with bytesToSend. The shared instance is
	 * returned, so an earlier result changes with the next call.
	 */
	static public Job runJob(DriverJob driverJob,byte[] bytesToSend) {
		if (_theSerialJob ==null) {
			_theSerialJob = new FunctionCode24Job(driverJob,bytesToSend);
		}
		else {
			_theSerialJob.reset(driverJob,bytesToSend);
		}
		_theSerialJob.work();
		return _theSerialJob;
	}
	
    // Re-initialises the job with its current data
    public void reset(DriverJob driverJob) {
        // init receives the same buffer the job already holds, so reusing this overload resends
        // the previous payload. New bytes need runJob.
        super.init(driverJob,_theDataToSend);
    }

}
