/*
 * Requests table data: JobFactory fills the request, FeatureEngineA runs it, and the reply may be
 * up to 1000000 bytes.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.FeatureEngineA;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class ReadTableJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return FeatureEngineA.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setReadTableData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 1000000;
	}
}
