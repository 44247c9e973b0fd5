/*
 * Reads a 32-byte bit map of SEC inputs through ConfigEngineC, after JobFactory prepares the
 * request. Each set bit becomes a pair of segment 0xF2 and HWIO byteIndex*8+bit.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.ConfigEngineC;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public abstract class SecIOsJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return ConfigEngineC.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setSECIOsData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 32;
	}

	public byte[][] getSECIOsThatAreOn(ProgramTableManager tableManager)
	{
		if(returnData == null)
			return null;

		// Entries fill in order and are trimmed to numberOfSECInputs at the end.
		byte[][] hwios			= new byte[96][2];
		int hwioIndex			= 0;
		int numberOfSECInputs	= 0;

		for(int byteIndex = 0; byteIndex < 32; byteIndex++)
		{
			for(byte bitIndex = 0; bitIndex < 8; bitIndex++)
			{
				if(ByteConverter.isBitSet(returnData[byteIndex], bitIndex))
				{
					// For example, byte 3 bit 5 gives HWIO 3*8+5 = 29.
					hwios[hwioIndex++] = new byte[]{(byte)0xF2,(byte)(byteIndex*8+bitIndex)};
					numberOfSECInputs++;
				}
			}
		}

		byte[][] fullhwIOs = new byte[numberOfSECInputs][2];
		for(int i = 0; i<numberOfSECInputs; i++)
		{
			fullhwIOs[i] = hwios[i];
		}

		return fullhwIOs;
	}
}
