package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.ResetJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class TestDataJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return ResetJob.perform(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setTestData(this, isTransient);
	}

	/**
	 * Allows User to test if data flow to and back from the device is correct
	 */
	public boolean verifyTestData()
	{
		// A valid response is exactly 34 bytes. Bytes 0–31 must each equal their own index, byte
		// 32 must be 0x00 and byte 33 must be 0x10.
		if (returnData == null) return false;

		if(returnData.length!=34) return false;

		for(int i=0;i<32;i++)
		{
			if(returnData[i]!=(byte)i)
				return false;
		}
		if(returnData[32]!=(byte)0x00)
			return false;
		if(returnData[33]!=(byte)0x10)
			return false;

		return true;
	}
}
