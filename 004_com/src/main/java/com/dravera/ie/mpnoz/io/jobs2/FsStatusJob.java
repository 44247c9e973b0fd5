/*
 * Issues a status request with code 3 through QueryStatusJob and reads a CRC value from the reply.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.QueryStatusJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public abstract class FsStatusJob extends BaseJob implements SafeFSCRCJob
{
	@Override
	public Job generateEngine()
	{
		// Also keeps the engine in engineObject.
		engineObject = QueryStatusJob.perform(this);

		return engineObject;
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setStatusData(this, (byte)3, isTransient);
	}

	@Override
	public int getSafeFSProgCRCfromHardware()
	{
		int safeFSProgCRCfromHardware = -1;

		// Returns -1 when there is no reply; otherwise bytes 10 and 11 give an unsigned value from
		// 0 to 65535.
		if (returnData == null) return safeFSProgCRCfromHardware;
	
		safeFSProgCRCfromHardware	=	ByteStreamUtils.bytesToUnsignedShort(returnData[10], returnData[11]);
		
		return safeFSProgCRCfromHardware;
	}

}
