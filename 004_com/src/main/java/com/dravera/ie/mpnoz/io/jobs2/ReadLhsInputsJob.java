/*
 * Reads the states of left-hand-side inputs as a power-flow job, with its engine built by
 * LhsInputsEngine and its raw data copied through JobFactory. After a read fills returnData,
 * getLHSHWIOsOfInputsThatAreOn turns the set bits into pairs of module position and input number.
 * getAnalogPowerFlowInputValues copies four raw bytes for each module whose LHS stream byte is
 * -72. Both methods return null while returnData is null.
 */
package com.dravera.ie.mpnoz.io.jobs2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.LhsInputsEngine;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.hardware.module.ModuleTypeUtil;

public abstract class ReadLhsInputsJob extends BaseJob
{

	@Override
	public Job generateEngine()
	{
		return LhsInputsEngine.create(this);
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setLHSInputsData(this, isTransient);
	}

	@Override
	public int getDataLengthForJob()
	{
		// The longer length of 30 applies only when base module info exists and the online
		// interface reports the newer configurator support; otherwise it is 26.
		if(MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() != null &&
				MiddlewareHolder.getMiddleware().getOnlineInterface().hardwareConnectedForConfiguratorSupport7Dot2Onwards())
			return 30;
		else
			return 26;
	}

	public byte[][] getLHSHWIOsOfInputsThatAreOn(ProgramTableManager tableManagerMaster, boolean limitToMaxNumbers)
	{
		byte[] lhs = null;
		int inputBytes = 24;
		// Leaves room for 32 entries per allowed module plus one more block of 32.
		int maxLhsModules = 32 * (tableManagerMaster.getMaxNumberOfLHSModulesAllowed() + 1);
		int numInputBytesPerModule = 4;
		int parConfigAreaIndex = 0;
		int currentInputIndex = 0;
		int currentParConfigAreaLHSModulePosition = 1;
		byte[][] lhsHWIOs = null;
		// Mini link entries carry this value in place of a module position.
		int mlmPortNumberOffset = -15;

		if(returnData == null)
			return null;

		lhsHWIOs = new byte[maxLhsModules][2];
		lhs = tableManagerMaster.getLHSHardwareByteStream();

		for(byte inputByte = 0; inputByte < inputBytes; inputByte++)
		{			
			// Stream positions are 1-based, so the module byte sits at position minus one; -1
			// marks a missing entry.
			byte lhsModule = ((lhs != null) && (lhs.length >= currentParConfigAreaLHSModulePosition)) ? lhs[(currentParConfigAreaLHSModulePosition - 1)] : -1;
			// Only evaluate positions holding a module of one of the matching types
			if((lhs != null) && (lhs.length >= currentParConfigAreaLHSModulePosition)
					&&(lhsModule != -1)
					&& ((ModuleTypeUtil.isTypeGroupOne(lhsModule)) || (ModuleTypeUtil.isTypeGroupTwo(lhsModule)) || (ModuleTypeUtil.isTypeGroupThree(lhsModule))))
			{
				for(byte i = 0; i < 8; i++)
				{
					if(ByteConverter.isBitSet(returnData[inputByte], i))
					{
						// For example, input byte 5 gives position 2 and area index 1, so bit 3
						// yields the pair {2, 11}.
						lhsHWIOs[currentInputIndex++] = new byte[] { (byte) currentParConfigAreaLHSModulePosition,
								(byte) (8 * parConfigAreaIndex + i) };
					}
				}
			}
			// The counters advance even for skipped modules, so every fourth byte moves to the
			// next position.
			parConfigAreaIndex++;
			if(parConfigAreaIndex == numInputBytesPerModule)
			{
				parConfigAreaIndex = 0;
				currentParConfigAreaLHSModulePosition++;
			}
		}

		int currentMiniCardIndex = 0;
		boolean miniLinkModulePresent = tableManagerMaster.getHardwareModuleManager().containsMiniIntegratedLinkModule();
		
		if(limitToMaxNumbers && miniLinkModulePresent)
		{
			// Bytes 24 to 27 hold one mini card each; byte 26 with bit 2 set yields {-15, 18}.
			int inputByteStart = inputBytes;
			int inputByteEnd = 28;

			for(int inputByte = inputByteStart; inputByte < inputByteEnd; inputByte++)
			{
				for(byte bitInByte = 0; bitInByte < 8; bitInByte++)
				{
					if(ByteConverter.isBitSet(returnData[inputByte], bitInByte))
					{
						lhsHWIOs[currentInputIndex++] = new byte[] { (byte) mlmPortNumberOffset, (byte) (8 * currentMiniCardIndex + bitInByte) };
					}
				}
				currentMiniCardIndex++;
			}
			
		}

		// Trims the result to the number of set bits that were found.
		byte[][] returnArray = new byte[currentInputIndex][2];
		for(int i = 0; i < currentInputIndex; i++)
			returnArray[i] = lhsHWIOs[i];

		return returnArray;
	}

	@Override
	public boolean isAPowerFlowJob()
	{
		return true;
	}
	
	public byte[][] getAnalogPowerFlowInputValues()
	{
		byte numberOfInputBytesPerModule = 4;
		byte[][] array = new byte[MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager().getTableManager().getMaxNumberOfLHSModulesAllowed()][numberOfInputBytesPerModule];
		if(returnData == null)
			return null;
		byte[] lhs = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getLHSHardwareByteStream();
		for(byte currentHWConfigAreaModule = 0; currentHWConfigAreaModule <= lhs.length; currentHWConfigAreaModule++)
		{
			// The bounds check skips the pass where the index equals lhs.length.
			if(currentHWConfigAreaModule < lhs.length && lhs[currentHWConfigAreaModule] == -72)
			{
				for(byte currentInputByte = 0; currentInputByte < numberOfInputBytesPerModule; currentInputByte++)
				{
					// Module k takes returnData bytes 4k to 4k+3.
					array[currentHWConfigAreaModule][currentInputByte] = returnData[(currentHWConfigAreaModule * numberOfInputBytesPerModule) + currentInputByte];
				}
			}
		}
		return array;
	}

}
