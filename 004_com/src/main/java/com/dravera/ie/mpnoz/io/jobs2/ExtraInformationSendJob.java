package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.DataLengthJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public abstract class ExtraInformationSendJob  extends BaseJob implements DataToSendJob
{
	protected byte[] theBytesToSend;

	/**
	 * Generates the engine for this job.
	 */
	@Override
	public Job generateEngine()
	{
		// theBytesToSend is passed as it stands. Call setDataToSend or setDataToSendToJob before
		// this, or null is handed on.
		return DataLengthJob.perform(this, theBytesToSend);
	}
	/**
	 * This method will copy the byte[] into the data buffer.
	 */
	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setSendExtraInformationBytestreamData(this, isTransient);
	}

	/**
	 * This method set the data which will be sent to MPNOz. This is used for sending
	 * Extra Info BS to MPNOz.
	 *
	 * @param bytes The Bytes to sent
	 */
	@Override
	public void setDataToSend(byte[] bytes)
	{
		this.theBytesToSend = bytes;
	}

	/**
	 * Sets the extra information bytestream of the current project's main program
	 * as the data to send and returns it.
	 */
	@Override
	public byte[] setDataToSendToJob()
	{
		// The data comes from the main program's table manager of the current project. The data
		// length stays at BaseJob's 34.
		byte[] data = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getExtraInformationBytestream();

		setDataToSend(data);
		
		return data;
	}
}
