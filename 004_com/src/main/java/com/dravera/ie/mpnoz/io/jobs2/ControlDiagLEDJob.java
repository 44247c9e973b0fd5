/*
 * Abstract job that sends the bytes given to setDataToSend through a TransferJob engine and
 * reports a data length of 1.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.TransferJob;

public abstract class ControlDiagLEDJob extends BaseJob {

	/**
	 * Null until setDataToSend runs. The array is stored as passed, so generateEngine sends
	 * whatever it holds at that moment.
	 */
	protected byte[] theBytesToSend;
	
	
	@Override
	public Job generateEngine() {
		return TransferJob.perform(this, theBytesToSend);
	}

	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setControlDiagLEDOnEthernetBaseModuleData(this, isTransient);
	}

	@Override
	public void setDataToSend(byte[] dataToSend) {
		theBytesToSend = dataToSend;
	}
	
	@Override
    public int getDataLengthForJob() {
        return 1;
    }
	
}
