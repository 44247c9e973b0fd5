/*
 * Wraps the stored bytes in a DataJob engine and has JobFactory fill the raw data buffer, passing
 * this job and its isTransient value. setDataToSend must come before generateEngine, or a null
 * array is passed.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.DataJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class GetExtendedLHSIOsJob extends BaseJob {
	
	@Override
	public Job generateEngine() {
		return DataJob.perform(this, theBytesToSend);
	}
	
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setMPNOZGetExtendedLHSIOsJobData(this, isTransient);
	}

	@Override
	public void setDataToSend(byte[] dataToSend) {
		theBytesToSend = dataToSend;
	}
	
	protected byte [] theBytesToSend;
	
	@Override
	public int getDataLengthForJob() {
		return 42;
	}
	
}
