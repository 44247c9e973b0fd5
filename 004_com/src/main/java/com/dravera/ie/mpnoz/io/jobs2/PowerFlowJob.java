package com.dravera.ie.mpnoz.io.jobs2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.WriteJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.project.ByteConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Power flow read: the 204-byte return holds six 34-byte blocks at offsets 0, 34, 68, 102, 136 and
 * 170. The flag and analog getters return null when there is no return data.
 */
public abstract class PowerFlowJob extends BaseJob  {

	@Override
	public int getDataLengthForJob() {
		// 170 + 34 = 204, so the last block ends exactly at the end of the buffer.
		return 204;
	}
	protected byte [] theBytesToSend;


	byte _RHSPosition;
	@Override
	public Job generateEngine() {
		return WriteJob.perform(this, theBytesToSend);
	}
	
	@Override
	public void setDataToSend(byte[] dataToSend) {
		theBytesToSend = dataToSend;
		// Byte 0 of the send data is kept as _RHSPosition, so an empty array throws
		// ArrayIndexOutOfBoundsException.
		_RHSPosition = dataToSend[0]; 
	}

	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setDeviceProgramPowerflowData(this);
	}
	
	// FS flag bitmap, 32 bytes
	static private final int fsFlagsOffset = 0;
	// ST flag bitmap, 32 bytes
	static private final int stFlagsOffset = 34;
	// 4-byte cycle time
	static private final int cycleTimeOffset = 68;
	// Analog hover value: status byte followed by a 4-byte float
	static private final int analogHoverOffset = 102;
	// Analog watch entries: status byte followed by a 4-byte float each
	static private final int analogWatchOffset = 136;
	// Analog flag bitmap, 32 bytes
	static private final int analogFlagsOffset = 170;
	static public final int NUMBER_OF_SEGMENTS = 6;
	
	@Override
	public boolean isAPowerFlowJob() {
		return true;
	}
	
	/**
	 * Gets the flags that are ON in the "FS flags" part of the power flow
	 * return, each as {type byte, flag number}.
	 * 
	 * @return the flags, or null if there is no return data
	 */
	public List<byte[]> getFSFlagsThatAreOn() {
		if (returnData == null)
			return null;

		List<byte[]> flagArray = new ArrayList<byte[]>();
		for (int i = 0; i < 32; i++) {
			for (byte j = 0; j < 8; j++) {
				if (ByteConverter.isBitSet(returnData[fsFlagsOffset + i], j)) {
					// The flag number is byte index * 8 + bit, e.g. byte 3 bit 5 gives 29; numbers
					// 128 to 255 become negative after the byte cast.
					byte flagNum = (byte) ((i * 8) + j);
					byte[] flagToSave = new byte[2];
					flagToSave[0] = (byte) 0xD0; // 208
					flagToSave[1] = flagNum;
					flagArray.add(flagToSave);

				}
			}
		}
		return flagArray;
	}

	/**
	 * Gets the flags that are ON in the "ST flags" part of the power flow
	 * return, each as {type byte, flag number}.
	 * 
	 * @return the flags, or null if there is no return data
	 */
	public List<byte[]> getSTFlagsThatAreOn() {
		if (returnData == null)
			return null;

		List<byte[]> flagArray = new ArrayList<byte[]>();
		for (int i = 0; i < 32; i++) {
			for (byte j = 0; j < 8; j++) {
				if (ByteConverter.isBitSet(returnData[stFlagsOffset + i], j)) {
					byte flagNum = (byte) ((i * 8) + j);
					byte[] flagToSave = new byte[2];
					flagToSave[0] = (byte) 0xC0; // 192;
					flagToSave[1] = flagNum;
					flagArray.add(flagToSave);
				}

			}
		}
		return flagArray;
	}

	/**
	 * Unlike the other getters there is no null check here; bytes 68 to 71 are decoded by
	 * ByteConverter.bytesToLong.
	 */
	public long getCycleTime() {
		byte[] longBytes = new byte[4];
		longBytes[0] = returnData[cycleTimeOffset];
		longBytes[1] = returnData[cycleTimeOffset + 1];
		longBytes[2] = returnData[cycleTimeOffset + 2];
		longBytes[3] = returnData[cycleTimeOffset + 3];

		return ByteConverter.bytesToLong(longBytes);
	}

	/**
	 * The status is at byte 102 and the float at bytes 103 to 106, read big-endian since
	 * ByteBuffer.wrap uses big-endian order by default.
	 */
	public AnalogStatusData getAnalogNumericHoverData() {
		if (returnData == null)
			return null;

		// pick the status byte
		int currOffset = analogHoverOffset;
		PowerFlowErrorStatus status = PowerFlowErrorStatus
				.fromErrorCode(returnData[currOffset++]);

		// pick the 4 bytes
		byte[] floatBytes = new byte[4];
		floatBytes[0] = returnData[currOffset++];
		floatBytes[1] = returnData[currOffset++];
		floatBytes[2] = returnData[currOffset++];
		floatBytes[3] = returnData[currOffset];

		// Get the float
		float floatVal = ByteBuffer.wrap(floatBytes).getFloat();
		AnalogStatusData analogData = new AnalogStatusData();
		analogData.setStatus(status);
		analogData.setAnalogValue(floatVal);

		return analogData;
	}

	/**
	 * Returns the analog watch list values as status/value pairs.
	 * @return the values, or null if there is no return data
	 */
	public List<AnalogStatusData> getAnalogWatchListData() {
		
		if (returnData == null)
			return null;
		
		// The first loop starts at 102 + 5 = 107 and stops before 102 + 32 - 2 = 132; each pass
		// uses 5 bytes, so entries start at 107, 112, 117, 122 and 127.
		int numInvalidResponses = 5;
		int numInvalidResponsesAfter = 2;
		
		// Make up an arraylist 
		List<AnalogStatusData> retVal = Lists.newArrayList();
		
		
		// pick the 4 bytes
		for(int currOffset = analogHoverOffset + numInvalidResponses; 
			currOffset < analogHoverOffset + 32 - numInvalidResponsesAfter; currOffset++){
			
			// The four increments here plus the loop's own increment advance exactly 5 bytes per
			// entry.
			PowerFlowErrorStatus status = PowerFlowErrorStatus.fromErrorCode( returnData[ currOffset++ ] );
			byte[] floatBytes = new byte[4];
			floatBytes[0] = returnData[ currOffset++ ];
			floatBytes[1] = returnData[ currOffset++ ];
			floatBytes[2] = returnData[ currOffset++ ];
			floatBytes[3] = returnData[ currOffset ];
			
			// Get the float
			float floatVal = ByteBuffer.wrap(floatBytes).getFloat();
			
			AnalogStatusData analogData = new AnalogStatusData();
			analogData.setStatus(status);
			analogData.setAnalogValue(floatVal);
			
			retVal.add(analogData);
		}
		
		// The second loop runs from 136 while below 136 + 32 - 7 = 161, with entries at 136, 141,
		// 146, 151 and 156, giving 10 entries in all.
		int numberOfAddresses = 0x20;
		int numberOfFlagsToIgnore = 7;
		// pick the 4 bytes
		for(int currOffset = analogWatchOffset; 
			currOffset < analogWatchOffset + numberOfAddresses - numberOfFlagsToIgnore; currOffset++){
			
			PowerFlowErrorStatus status = PowerFlowErrorStatus.fromErrorCode( returnData[ currOffset++ ] );
			byte[] floatBytes = new byte[4];
			floatBytes[0] = returnData[ currOffset++ ];
			floatBytes[1] = returnData[ currOffset++ ];
			floatBytes[2] = returnData[ currOffset++ ];
			floatBytes[3] = returnData[ currOffset ];
			
			// Get the float
			float floatVal = ByteBuffer.wrap(floatBytes).getFloat();
			
			AnalogStatusData analogData = new AnalogStatusData();
			analogData.setStatus(status);
			analogData.setAnalogValue(floatVal);
			
			retVal.add(analogData);
		}
		
		return retVal;
	}

	/**
	 * Gets the flags that are ON in the "Analog Flags" part of the power flow
	 * return, each as {type byte, flag number}.
	 * 
	 * @return List of byte[]
	 */
	public List<byte[]> getAnalogNumericFlagsThatAreValid() {
		if (returnData == null)
			return null;

		List<byte[]> flagArray = new ArrayList<byte[]>();
		int offset = analogFlagsOffset;
		for (int i = 0; i < 32; i++) {
			for (byte j = 0; j < 8; j++) {
				if (ByteConverter.isBitSet(returnData[offset + i], j)) {
					byte flagNum = (byte) ((i * 8) + j);
					byte[] flagToSave = new byte[2];
					flagToSave[0] = (byte) 0xCA;
					flagToSave[1] = flagNum;
					flagArray.add(flagToSave);

				}
			}
		}
		return flagArray;
	}
}
