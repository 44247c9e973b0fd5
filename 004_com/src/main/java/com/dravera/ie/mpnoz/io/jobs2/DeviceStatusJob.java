package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.Status4Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Status 4 response layout: bytes 0–3 product number, 4–7 version, 8–11 software versions A and B,
 * 12 hardware ID, 13–16 serial number, 17–20 OS versions A and B, 21–23 operating hours, 24 base
 * module type.
 */
public abstract class DeviceStatusJob extends BaseJob
{
	public static final byte	TYPE_NONE				= (byte)0xFF;

	public static final byte	TYPE_0					= (byte)0x00;
	public static final byte	TYPE_2					= (byte)0x02;
	public static final byte	TYPE_3					= (byte)0x03;
	public static final byte	TYPE_4					= (byte)0x04;
	public static final byte	TYPE_5					= (byte)0x05;

	public static final byte	TYPE_32					= (byte)0x20;

	public static final byte	TYPE_34					= (byte)0x22;
	public static final byte	TYPE_35					= (byte)0x23;
	public static final byte	TYPE_36					= (byte)0x24;

	public static final byte	TYPE_80					= (byte)0x50;
	public static final byte	TYPE_81					= (byte)0x51;
	public static final byte	TYPE_82					= (byte)0x52;
	public static final byte	TYPE_83					= (byte)0x53;

	public static final byte	TYPE_96					= (byte)0x60;
	public static final byte	TYPE_97					= (byte)0x61;
	public static final byte	TYPE_98					= (byte)0x62;

	/**
	 * These are lists of Byte, so contains() matches only a Byte. An int argument boxes to Integer
	 * and never matches.
	 */
	public static final List<Byte>	FIRST_GROUP_TYPES	= Arrays.asList(TYPE_2,TYPE_34,TYPE_80,TYPE_81,TYPE_82,TYPE_83);
	public static final List<Byte>	SECOND_GROUP_TYPES	= Arrays.asList(TYPE_96,TYPE_97,TYPE_98);

	/**
	 * Is the product number of the currently connected
	 * MPNOZ base unit
	 */
	public long getProductNumber()
	{
		return ByteConverter.bytesToLong(new byte[]{
				returnData[0],
				returnData[1],
				returnData[2],
				returnData[3]});
	}

	/**
	 * Is the version of the currently connected
	 * MPNOZ base unit
	 */
	public long getDeviceVersion()
	{
		return ByteConverter.bytesToLong(new byte[]{
				returnData[4],
				returnData[5],
				returnData[6],
				returnData[7]});
	}

	/**
	 * Is the Software Version A of the currently connected
	 * MPNOZ base unit
	 */
	public int getSoftwareVersionA()
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[8], returnData[9]);
	}

	/**
	 * Is the Software Version B of the currently connected
	 * MPNOZ base unit
	 */
	public int getSoftwareVersionB()
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[10], returnData[11]);
	}

	/**
	 * Is the Hardware ID of the currently connected
	 * MPNOZ base unit
	 */
	public byte getBaseUnitHardwareID()
	{
		return returnData[12];
	}

	/**
	 * Is  the Serial Number of the currently connected
	 * MPNOZ base unit
	 */
	public long getSerialNumber()
	{
		return ByteConverter.bytesToLong(new byte[]{
				returnData[13],
				returnData[14],
				returnData[15],
				returnData[16]});
	}

	/**
	 * Is the Internal OS Version A of the currently connected
	 * MPNOZ base unit
	 */
	public int getInternalOSAVersion()
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[17], returnData[18]);
	}

	/**
	 * Is the Internal OS Version B of the currently connected
	 * MPNOZ base unit
	 */
	public int getInternalOSBVersion()
	{
		return ByteStreamUtils.bytesToUnsignedShort(returnData[19], returnData[20]);
	}

	/**
	 * Is the number of operating hours of the currently connected
	 * MPNOZ base unit
	 */
	public long getOperatingHours()
	{
		// Operating hours are 3 bytes, padded with a leading zero to the 4 bytes bytesToLong
		// takes.
		return ByteConverter.bytesToLong(new byte[]{(byte)0x00,
					returnData[21],
					returnData[22],
					returnData[23]});
	}

	/**
	 * Byte 24 is mapped to its constant. Any unlisted value returns TYPE_NONE (0xFF).
	 */
	public byte getBaseModuleType()
	{
		byte baseModuleType;

		switch(returnData[24])
		{
			case TYPE_0:  baseModuleType = TYPE_0; break;

			case TYPE_2:  baseModuleType = TYPE_2;  break;
			case TYPE_3:  baseModuleType = TYPE_3;  break;
			case TYPE_4:  baseModuleType = TYPE_4;  break;
			case TYPE_5:  baseModuleType = TYPE_5;break;

			case TYPE_32: baseModuleType = TYPE_32; break;

			case TYPE_34: baseModuleType = TYPE_34; break;
			case TYPE_35: baseModuleType = TYPE_35; break;
			case TYPE_36: baseModuleType = TYPE_36; break;

			case TYPE_80: baseModuleType = TYPE_80; break;
			case TYPE_81: baseModuleType = TYPE_81; break;
			case TYPE_82: baseModuleType = TYPE_82; break;
			case TYPE_83: baseModuleType = TYPE_83; break;

			case TYPE_96: baseModuleType = TYPE_96; break;
			case TYPE_97: baseModuleType = TYPE_97; break;
			case TYPE_98: baseModuleType = TYPE_98; break;

			default: baseModuleType = TYPE_NONE;
		}

		return baseModuleType;
	}

	/**
	 * There are two encodings. A raw value up to 255 is in tenths, so 23 gives 2.3. Above 255,
	 * with bytes 4 and 5 zero, bytes 6 and 7 are joined as major.minor, so 1 and 10 give "1.10",
	 * parsed as 1.1. Any other value gives 0.
	 */
	public float getBaseModuleVersion()
	{
		long rawModuleVersion = getDeviceVersion();
		float moduleVersion = 0;

		if (rawModuleVersion > 255)
		{
			// The non-short-circuit & evaluates both comparisons; neither has side effects.
			if (returnData[4] == 0 & returnData[5] == 0)
			{
				moduleVersion = Float.parseFloat(returnData[6] + "." + returnData[7]);
			}
		} else
		{
			moduleVersion = (float) (rawModuleVersion / 10.0);
		}

		return moduleVersion;
	}

	@Override
	public Job generateEngine()
	{
		return Status4Job.perform(this);
	}
	
	@Override
	public void copyIntoRawDataBuffer()
	{
		// The status selector here is 4, while FsStatusJob uses 3.
		JobFactory.INSTANCE.setStatusData(this, (byte)4, isTransient);
	}

}
