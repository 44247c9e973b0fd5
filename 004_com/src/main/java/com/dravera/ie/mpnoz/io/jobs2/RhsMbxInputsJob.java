/*
 * Reads which right-hand-side expansion inputs are on and turns the bit flags into (segment, HWIO)
 * byte pairs. ConfigEngineA runs the 68-byte request that JobFactory prepares.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.ConfigEngineA;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public abstract class RhsMbxInputsJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return ConfigEngineA.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setMBX_RHSInputsData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 68;
	}

	public byte[][] getRHS_MBXHWIOsOfInputsThatAreOn(ProgramTableManager tableManager)
	{
		final int NUM_OF_BYTES_IN_A_GROUP_OF_4 = 4;

		if(returnData == null)
		{
			return null;
		}

		// Allows 32 inputs per permitted safe right-hand expansion; the result is trimmed to the
		// real count.
		byte[][] hwios = new byte[32 * tableManager.getBaseModuleForThisTableVersion().getMaxNumOfSafeRHSExpansionsAllowed()][2];
		byte[][] ampbuff_ = null;

		// Strip the two extra bytes of each response segment
		byte[] newData = new byte[68];

		// Works on a copy with two bytes stripped from each response segment, and scans only its
		// first 64 bytes.
		new MpnozReader().removeTwoBytesFromEachResponseSegment(newData,getReturnedData());

		int NUMBER_OF_BYTES_FOR_MBX_DATA = 64;

		int numberOfHWIOs = 0;
		byte currentSegmentNumber = 0;
		int groupOfFourIndex = 0;

		// Each four bytes form one segment, numbered from 32. For example, byte 9 bit 2 is segment
		// 34 with HWIO 1*8+2 = 10.
		for (byte byteIndex = 0; byteIndex < NUMBER_OF_BYTES_FOR_MBX_DATA; byteIndex++)
		{
			for(byte bitIndex = 0; bitIndex < 8; bitIndex++)
			{
				if(ByteConverter.isBitSet(newData[byteIndex], bitIndex))
				{
					hwios[numberOfHWIOs++] = new byte[]{(byte)(currentSegmentNumber+32), (byte)(groupOfFourIndex * 8 + bitIndex)};
				}
			}

			if(++groupOfFourIndex == NUM_OF_BYTES_IN_A_GROUP_OF_4)
			{
				groupOfFourIndex = 0;
				currentSegmentNumber++;
			}
		}

		ampbuff_ = new byte[numberOfHWIOs][2];
		for(int i = 0; i < numberOfHWIOs; i++)
		{
			ampbuff_[i] = hwios[i];
		}

		return ampbuff_;
	}

	@Override
	public boolean isAPowerFlowJob()
	{
		return true;
	}
}
