/*
 * Decodes a 442-byte reply made of module records of 34 bytes each, read from returnData by module
 * index. The engine comes from ClearTelegramJob.perform and the raw data is stored through
 * JobFactory. Every getter reads index * 34 plus a fixed offset, so 442 bytes hold 13 whole
 * records and index must lie in 0 to 12.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.ClearTelegramJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

public abstract class ReadBaseModuleAndRhsJob extends BaseJob
{
	@Override
	public Job generateEngine()
	{
		return ClearTelegramJob.perform(this);
	}

	@Override
	public int getDataLengthForJob()
	{
		return 442;
	}

	@Override
	public void copyIntoRawDataBuffer()
	{
		JobFactory.INSTANCE.setRequestMPNOZReadBaseModuleAndRHSData(this, isTransient);
	}

	public boolean isDataAvailableForModuleAtPosition(int index)
	{
		// Byte 32 of a record is the availability flag, and any nonzero value counts; index 2
		// reads byte 100.
		return (returnData[index * 34 + 32] != 0x00);
	}

	public long getProductNumberForModuleAtPosition(int index)
	{
		// Record bytes 0-3; for index 2 these are bytes 68-71, converted by
		// ByteConverter.bytesToLong.
		byte[] b = new byte[4];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[index * 34 + i];
		return ByteConverter.bytesToLong(b);
	}

	public long getSerialNumberForModuleAtPosition(int index)
	{
		// Record bytes 4-7, right after the product number.
		byte[] b = new byte[4];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[index * 34 + i + 4];
		return ByteConverter.bytesToLong(b);
	}

	public long getTypeForModuleAtPosition(int index)
	{
		// Record bytes 8-9, with a two-byte array given to the same converter.
		byte[] b = new byte[2];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[index * 34 + i + 8];
		return ByteConverter.bytesToLong(b);
	}

	public long getVersionForModuleAtPosition(int index)
	{
		// Record bytes 10-11.
		byte[] b = new byte[2];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[index * 34 + i + 10];
		return ByteConverter.bytesToLong(b);
	}

	public int getSoftwareVersionAForModuleAtPosition(int index)
	{
		// Record bytes 12-13, combined as an unsigned 16-bit value; version B follows in bytes
		// 14-15.
		return ByteStreamUtils.bytesToUnsignedShort(returnData[(index * 34) + 12], returnData[(index * 34) + 13]);
	}

	public int getSoftwareVersionBForModuleAtPosition(int index)
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[(index * 34) + 14], returnData[(index * 34) + 15]);
	}

	public long getCRC_AForModuleAtPosition(int index)
	{
		// Record bytes 16-17, with CRC_B in bytes 18-19.
		byte[] b = new byte[2];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[(index * 34) + i + 16];
		return ByteConverter.bytesToLong(b);
	}

	public long getCRC_BForModuleAtPosition(int index)
	{
		byte[] b = new byte[2];
		for(int i = 0; i < b.length; i++)
			b[i] = returnData[(index * 34) + i + 18];
		return ByteConverter.bytesToLong(b);
	}
}
