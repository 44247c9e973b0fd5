/*
 * Reads a 10-byte current-mode reply through CurrentModeEngine and serves ControllerStatusJob from
 * it. The first six bytes give the current F state and five LED statuses, one byte each, returned
 * raw.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.CurrentModeEngine;
import com.dravera.ie.mpnoz.io.engine.Job;

public abstract class ReadCurrentModeJob extends BaseJob implements ControllerStatusJob
{
	@Override
	public Job generateEngine()
	{
		return CurrentModeEngine.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setCurrentModeData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 10;
	}

	@Override
	public byte getCurrentFState()
	{
		// Each getter returns one reply byte as is: index 0 here, then 1 to 5 for the LED getters
		// below.
		return returnData[0];
	}

	@Override
	public byte getRunFSLEDStatus()
	{
		return returnData[1];
	}

	@Override
	public byte getDiagLEDStatus()
	{
		return returnData[2];
	}

	@Override
	public byte getFaultLEDStatus()
	{
		return returnData[3];
	}

	@Override
	public byte getIFaultLEDStatus()
	{
		return returnData[4];
	}

	@Override
	public byte getOFaultLEDStatus()
	{
		return returnData[5];
	}

	@Override
	public byte getCurrentSTState()
	{
		// A fixed 0 rather than a reply byte.
		return 0x0;
	}

}
