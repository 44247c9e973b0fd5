/*
 * Reads which left-hand-side outputs are on and turns the reply's bit flags into (segment, HWIO)
 * byte pairs. JobFactory fills the request and ModuleInfoEngine runs it.
 * getLHSHWIOsOfOutputsThatAreOn then reads returnData once the reply has arrived.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.hardware.module.ModuleTypeUtil;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.ModuleInfoEngine;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public abstract class LhsOutputsJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return ModuleInfoEngine.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setLHSOutputsData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		// Expects 26 bytes with no base module info or without the support check; 30 when that
		// check passes.
		if(MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() == null)
		{
			return 26;
		}
		
		if(MiddlewareHolder.getMiddleware().getOnlineInterface().hardwareConnectedForConfiguratorSupport7Dot2Onwards()) 
		{
			return 30;
		}

		return 26;
	}

	@Override
	public boolean isAPowerFlowJob()
	{
		return true;
	}
	
	public byte[][] getLHSHWIOsOfOutputsThatAreOn(ProgramTableManager tableManager, boolean addFieldBusHWIOs)
	{
		final int NUM_OF_LHS_BYTES = 3 * 8;
		final int NUM_OF_RTC_BYTES = 4;
	
		final int NUM_OF_BYTES_IN_A_GROUP_OF_4 = 4;

		// Allows eight bits in each of four bytes per module, plus one extra module.
		final int MAX_NUM_OF_HWIOs_TO_RETURN = (tableManager.getMaxNumberOfLHSModulesAllowed() + 1) * 8 * 4;

		byte currentSegmentNumber = 1;
		int numberOfHWIOs = 0;

		if (returnData == null) return null;

		byte[][] hwios = new byte[MAX_NUM_OF_HWIOs_TO_RETURN][2];

		byte group_of_4_index = 0;

		byte[] LHSHardwareBS = tableManager.getLHSHardwareByteStream();

		// Each four reply bytes form one segment, numbered from 1; its module type comes from the
		// LHS hardware byte stream at index segment minus 1.
		for (byte byteIndex = 0; byteIndex < NUM_OF_LHS_BYTES; byteIndex++)
		{
			byte moduleType = LHSHardwareBS[currentSegmentNumber-1];

			for (byte bitIndex = 0; bitIndex < 8; bitIndex++)
			{
				if (ByteConverter.isBitSet(returnData[byteIndex], bitIndex))
				{
					byte bitHWIO = 0;

					// Group-three module types are offset by -128, others by +32. For example,
					// byte 5 bit 3 is in segment 2 with group index 1, so 1*8+3 = 11, giving -117
					// or 43.
					if(ModuleTypeUtil.isTypeGroupThree(moduleType))
					{
						bitHWIO = (byte)(group_of_4_index*8+bitIndex-128);
					}
					else
					{
						bitHWIO = (byte)(group_of_4_index*8+bitIndex+32);
					}
						
					hwios[numberOfHWIOs++] = new byte[] { currentSegmentNumber, bitHWIO };
				}
			}

			if (++group_of_4_index == NUM_OF_BYTES_IN_A_GROUP_OF_4)
			{
				group_of_4_index = 0;
				currentSegmentNumber++;
			}
		}

		boolean addHWIOsForMiniIntegratedLinkBoard = tableManager.getHardwareModuleManager().containsMiniIntegratedLinkModule();
		
		// Bytes 24 to 27 are added as segment -15 only when requested and a mini integrated link
		// or safety net module is present.
		if (addFieldBusHWIOs && (addHWIOsForMiniIntegratedLinkBoard || tableManager.getHardwareModuleManager().hasSafetyNetModule()))
		{
			// Add the hardware i/o bits of segment -15 to buffer
			byte rtcSegmentNumber = -15;
			byte groupNumber = 0;

			for (byte byteIndex = NUM_OF_LHS_BYTES; byteIndex < (NUM_OF_LHS_BYTES + NUM_OF_RTC_BYTES); byteIndex++)
			{
				for (byte bitIndex = 0; bitIndex < 8; bitIndex++)
				{
					if (ByteConverter.isBitSet(returnData[byteIndex], bitIndex))
					{
						hwios[numberOfHWIOs++] = new byte[] { rtcSegmentNumber, (byte) (groupNumber * 8 + bitIndex + 32) };
					}
				}

				groupNumber++;
			}
		}

		// Copies only the filled entries, so the array length equals the number of outputs found.
		byte[][] ampbuff_ = new byte[numberOfHWIOs][2];

		for (int i = 0; i < numberOfHWIOs; i++)
		{
			ampbuff_[i] = hwios[i];
		}

		return ampbuff_;
	}	
}
