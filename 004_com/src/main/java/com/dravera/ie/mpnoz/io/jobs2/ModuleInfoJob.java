/*
 * Decodes module information from a 272-byte reply made of eight 34-byte blocks, one per position
 * from 0 to 7, reading each field by its offset in the block. JobFactory fills the request and
 * BufferedEngine runs it. The getters read returnData directly, so they need a reply and a
 * position from 0 to 7.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.BufferedEngine;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public abstract class ModuleInfoJob extends BaseJob
{
	/**
	 * Position 7 is the last block; isDataAvailableForModuleAtPosition treats it specially.
	 */
	public final byte FIELDBUS_MODULE_SEGMENT_INDEX = (byte) 7;

	@Override
	public Job generateEngine()
	{
		return BufferedEngine.create(this);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 272;
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setRequestMPNOZReadMBX_LHSData(this, isTransient);
	}

	/**
	 * Block bytes 0 to 3 give the product number; position 2, for example, reads bytes 68 to 71.
	 */
	public long getProductNumberForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(
						new byte[]{
								returnData[ 0 + (34 * position)],
								returnData[ 1 + (34 * position)],
								returnData[ 2 + (34 * position)],
								returnData[ 3 + (34 * position)]});
	}

	public long getSerialNumberForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(
						new byte[]
								{
										returnData[ 4 + (34 * position)],
										returnData[ 5 + (34 * position)],
										returnData[ 6 + (34 * position)],
										returnData[ 7 + (34 * position)]
								});
	}

	/**
	 * Type, version and the two CRCs are two-byte fields at block offsets 8, 10, 16 and 18.
	 * Software versions A and B are unsigned shorts at 12 and 14.
	 */
	public long getTypeForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(new byte[]{returnData[ 8 + (34 * position)],returnData[ 9 + (34 * position)]});
	}

	public boolean isDataAvailableForModuleAtPosition(int position)
	{
		// Checks the first 32 of the block's 34 bytes; any non-zero byte means data is present.
		int startIndex = position * 34;
		int endIndex = startIndex + 32;

		// check for empty field bus segment (sent as 0xAA's)
		if(position == FIELDBUS_MODULE_SEGMENT_INDEX)
		{
			// At position 7, a product number made of four 0xAA bytes means an empty slot and
			// returns false before the zero scan.
			if(getProductNumberForModuleAtPosition(FIELDBUS_MODULE_SEGMENT_INDEX) == ByteConverter.bytesToLong(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0xAA}))
				return false;
		}

		for(int i = startIndex;i<endIndex;i++)
		{
			if(returnData[i] != 0)
				return true;
		}

		return false;
	}

	public long getVersionForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(new byte[]{returnData[10 + (34 * position)],returnData[11 + (34 * position)]});
	}

	public int getSoftwareVersionAForModuleAtPosition(int position)
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[12 + (34 * position)], returnData[13 + (34 * position)]);
	}

	public int getSoftwareVersionBForModuleAtPosition(int position)
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[14 + (34 * position)], returnData[15 + (34 * position)]);
	}

	public long getCRC_AForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(new byte[]{returnData[16 + (34 * position)],returnData[17 + (34 * position)]});
	}

	public long getCRC_BForModuleAtPosition(int position)
	{
		return ByteConverter.bytesToLong(new byte[]{returnData[18 + (34 * position)],returnData[19 + (34 * position)]});
	}
}
