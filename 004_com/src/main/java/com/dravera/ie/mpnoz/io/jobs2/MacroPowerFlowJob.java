/*
 * Sends its bytes through a SegmentJob engine and decodes the power flow reply held in returnData.
 * getFlag maps a flag number to a byte and bit. getFlagsThatAreOn runs getFlag over flag numbers 1
 * to 229. The other getters read fixed offsets: LED status bytes at 68 to 72 and two-byte cycle
 * times at 73 and 75.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.SegmentJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

import java.util.ArrayList;
import java.util.List;

public abstract class MacroPowerFlowJob extends BaseJob {
	
	protected byte [] theBytesToSend;
	
	@Override
	public Job generateEngine() {
		return SegmentJob.perform(this, theBytesToSend);
	}

	@Override
	public void setDataToSend(byte[] dataToSend) {
		theBytesToSend = dataToSend;		
	}
	
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setMacroPowerflowData(this);
	}
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMacroPowerflowJobObject();
	}
	
	@Override
	public int getDataLengthForJob() {
		
		return 102;
	}

	/**
	 * Gets the flags that are ON in the power flow return, each as
	 * {type byte, flag number}.
	 * 
	 * @return the flags, or null if there is no return data
	 */
	public List<byte[]> getFlagsThatAreOn() {
		if (returnData == null)
			return null;

		List<byte[]> flagArray = new ArrayList<byte[]>();
		// Each set flag becomes {0xF0, number}; numbers above 127 wrap when cast to byte, so flag
		// 200 is stored as -56.
		for (int flagNum = 1; flagNum < 230; flagNum++) {
			if ( getFlag(flagNum) == true ){
				
				byte[] flagToSave = new byte[2];
				flagToSave[0] = (byte) 0xF0;
				flagToSave[1] = (byte) flagNum;
				flagArray.add(flagToSave);
			}
		}
		return flagArray;
	}


	
	/**
	 * Returns the value of a flag. Flags 1 to 12 are also on if the
	 * corresponding bit 34 bytes further on is set.
	 * 
	 * @param flagNum
	 * @return flagval
	 */
	public boolean getFlag(int flagNum) {
		
		boolean flagVal = false;
		if (returnData == null)
			return false;

		// Flag 0 and numbers of 230 or more read as off without touching returnData.
		if ( flagNum == 0 || flagNum >= 230)
			return false;
		
		int currOffset = 0;
		// The byte index is flagNum/8 and the bit is flagNum%8, so flag 20 reads bit 4 of byte 2.
		currOffset += flagNum/8;
		int bitNum = flagNum % 8;

		// For flags 1 to 12, the same bit 34 bytes later is also checked, and either bit makes the
		// flag on. For example, flag 9 reads bit 1 of bytes 1 and 35.
		if ( flagNum >= 1 && flagNum < 13  ) {
			flagVal = (ByteConverter.isBitSet(returnData[currOffset], bitNum) || ByteConverter.isBitSet(returnData[currOffset + 34], bitNum));
		} else {
			flagVal = ByteConverter.isBitSet(returnData[currOffset], bitNum);
		}
		return flagVal;
		
	}
	
	public int getMaxCycleTime(){
		// Bytes 73 and 74 are joined by ByteStreamUtils into an unsigned value, so the result lies
		// in 0 to 65535.
		return ByteStreamUtils.bytesToUnsignedShort( returnData[maxCycleOffset], returnData[maxCycleOffset + 1]);
	}

	public int getActualCycleTime() {
		// Reads bytes 75 and 76 the same way, directly after the maximum cycle time.
		return ByteStreamUtils.bytesToUnsignedShort( returnData[actualCycleOffset], returnData[actualCycleOffset + 1]);
	}
	
	public byte getRunLEDStatus(){
		// Each LED getter returns the raw byte at its fixed offset without interpreting it.
		return returnData[runLedOffset];
	}
	
	public byte getDiagLEDStatus(){
		return returnData[diagLedOffset];
	}
	
	public byte getFaultLEDStatus(){
		return returnData[faultLedOffset];
	}
	
	public byte getIFaultLEDStatus(){
		return returnData[iFaultLedOffset];
	}
	
	public byte getOFaultLEDStatus(){
		return returnData[oFaultLedOffset];
	}
	
	private static final byte runLedOffset = 68;
	private static final byte diagLedOffset = 69;
	private static final byte faultLedOffset = 70;
	private static final byte iFaultLedOffset = 71;
	private static final byte oFaultLedOffset = 72;
	
	private static final byte maxCycleOffset = 73;
	private static final byte actualCycleOffset = 75;
}
