/*
 * Sends a table to the device. setDataToSend stores the bytes that generateEngine passes to
 * SendDataJob, so it must be called before the engine is made. No reply data is expected.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SendDataJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class SendTableJob extends RawDataJob
{
	protected byte[] theBytesToSend;

	@Override
	public Job generateEngine()
	{
		return SendDataJob.perform(this, theBytesToSend);
	}

	@Override
	public void setDataToSend(byte[] theBytesToSend)
	{
		this.theBytesToSend = theBytesToSend;
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setSendTableData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 0;
	}
}
