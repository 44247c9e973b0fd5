package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.engine.ConfigJob;
import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Decoded view of the powerflow reply held in returnData; every getter reads fixed byte offsets
 * within the 68-byte reply.
 */
public abstract class PowerflowJob extends BaseJob{
	
	/**
	 * Byte 34 is the first hardware IO bit field byte; the byte offsets passed on are counted from
	 * it.
	 */
	private static final byte HWIO_BASE_INDEX = 6 + 28;
	
	private static final byte RUN_LED_INDEX = 55;
	private static final byte DIAG_LED_INDEX = 56;
	private static final byte FAULT_LED_INDEX = 57;
	private static final byte IFAULT_LED_INDEX = 58;
	private static final byte OFAULT_LED_INDEX = 59;
	
	
	/**
	 * These are compared against the raw LED bytes 55 to 59; any other value is reported as
	 * UNKNOWN.
	 */
	public static final byte LED_STATE_ON = (byte) 0xFF;
	public static final byte LED_STATE_OFF = (byte) 0x00;
	public static final byte LED_STATE_FLASHING = (byte) 0x30;
	
	private static final String TEXT_ON = "ON";
	private static final String TEXT_OFF = "OFF";
	private static final String TEXT_FLASHING = "FLASHING";
	private static final String TEXT_UNKNOWN = "UNKNOWN";
	
	
	@Override
	public  Job generateEngine() {
		return ConfigJob.perform(this);
	}
	/**
	 * Collects the hardware IO bytes of all base module IOs whose bit is set.
	 * 
	 * @return the hardware IO bytes, or null if no data was received
	 */
	public byte[] getHWIOsOfBaseModuleIOsThatAreOn(){
		if (returnData == null) {
			return null;
		}
		// Bytes 34 to 38 hold at most 5 x 8 = 40 set bits, so 40 entries always suffice.
		byte[] tempHWIOS = new byte[40];
		int counter = 0;
		
		int length = 39;
		
		// Example: bit 2 of byte 35 yields getHWIOByteFromByteAndBitNumber(1, 2).
		for (byte i = HWIO_BASE_INDEX; i < length; i++) {
			for (byte j = 0; j < 8; j++) {
				if(ByteConverter.isBitSet(returnData[i], j)){
					tempHWIOS[counter++] = getHWIOByteFromByteAndBitNumber((byte)(i - HWIO_BASE_INDEX), j);
				}
			}
		}
		
		// Trimmed to the number of set bits; the result is an empty array, not null, when no bit
		// is set.
		byte[] hwios = new byte[counter];
		
		for (int i = 0; i < hwios.length; i++) {
			hwios[i] = tempHWIOS[i];
		}
		
		return hwios;
	}
	
	/**
	 * Collects the hardware IO bytes of all non-MBX right hand side IOs whose bit is set.
	 * 
	 * @return the hardware IO bytes, or null if no data was received
	 */
	public byte[] getHWIOsOfNonMBXRHSIOsThatAreOn(){
		if (returnData == null) {
			return null;
		}
		// Room for 128 set bits, the content of 16 fully set bytes.
		byte[] tempHWIOS = new byte[128];
		int counter = 0;
		
		// The exclusive upper bound is byte 39 plus one byte per RHS physical addressing slot of
		// the current project.
		byte length = (byte) (39 + MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getNumRHSPhysicalHardwareAdressingSlots());
		
		// Starts at byte 39, so the relative byte offset begins at 5, after the five base module
		// bytes.
		for (byte i = HWIO_BASE_INDEX + 5; i < length; i++) {
			for (byte j = 0; j < 8; j++) {
				if(ByteConverter.isBitSet(returnData[i], j)){
					tempHWIOS[counter++] = getHWIOByteFromByteAndBitNumber((byte)(i - HWIO_BASE_INDEX), j);
				}
			}
		}
		
		byte[] hwios = new byte[counter];
		
		for (int i = 0; i < hwios.length; i++) {
			hwios[i] = tempHWIOS[i];
		}
		
		return hwios;
	}
	
	/**
	 * @see {@link BaseJob#copyIntoRawDataBuffer()} 
	 */
	@Override
	public void copyIntoRawDataBuffer() {
		// Hands this job to the factory as the current powerflow data.
		JobFactory.INSTANCE.setPowerflowData(this);
	}
	
	/**
	 * @return whether the flag with the given index (2 to 255) is set
	 */
	public boolean getFlag(int index){
		// Flags 0 and 1 and anything above 255 always read as false.
		if (index < 2 || index > 255) {
			return false;
		}
		
		if (returnData == null) {
			return false;
		}
		
		
		// Flag n is bit n % 8 of byte n / 8, so flag 10 is bit 2 of byte 1.
		return ByteConverter.isBitSet(returnData[index/8], index % 8);
	}
	/**
	 * @return a two byte entry (0xF0, index) for every flag that is set, or null if no data was received
	 */
	public List<byte[]> getFlagsThatAreOn(){
		if (returnData == null) {
			return null;
		}
		List<byte[]> flags = new ArrayList<byte[]>();
		// Starts at 0, but flags 0 and 1 are never reported because getFlag rejects them.
		for (int i = 0; i < 256; i++) {
			if(getFlag(i)) {
				byte[] tmp = new byte[2];
				tmp[0] = (byte)0xF0;
				// For flags 128 to 255 this byte is negative as a Java byte, e.g. flag 200 is
				// stored as -56.
				tmp[1] = (byte) i;
				flags.add(tmp);
			}
		}
		return flags;
	}


	/**
	 * @see {@link BaseJob#getRawDataBufferObject()}
	 */
	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZPowerflowJobObject();
	}
	
	/**
	 * @see {@link BaseJob#getDataLengthForJob()}
	 */
	@Override
	public int getDataLengthForJob() {
		// This length covers every offset read in this class, up to byte 64.
		return 68;
	}
	
		/**
		 * Unlike the IO and flag getters, this getter reads returnData without a null check, so
		 * call it only after a reply has arrived.
		 */
		public int getMaxCycleTime() {
			// Bytes 60 and 61 form an unsigned value from 0 to 65535.
			return ByteStreamUtils.bytesToUnsignedShort(returnData[60], returnData[61]);
		}
	
	public int getActualCycleTime() {
		// Bytes 62 and 63 form an unsigned value from 0 to 65535.
		return ByteStreamUtils.bytesToUnsignedShort(returnData[62], returnData[63]);
	}
	
	/**
	 * Returns the raw LED byte; getLEDStateText turns it into text.
	 */
	public byte getRunLEDStatus(){
		return returnData[RUN_LED_INDEX];
	}
	public byte getDiagLEDStatus(){
		return returnData[DIAG_LED_INDEX];
	}
	public byte getFaultLEDStatus(){
		return returnData[FAULT_LED_INDEX];
	}

	public byte getIFaultLEDStatus() {
		return returnData[IFAULT_LED_INDEX];
	}
	public byte getOFaultLEDStatus(){
		return returnData[OFAULT_LED_INDEX];
	}

	/**
	 * LED_STATE_ON is (byte) 0xFF, which is -1, so pass the raw byte, not an unsigned int.
	 */
	public static String getLEDStateText(byte b){
		if (b == LED_STATE_OFF) {
			return TEXT_OFF;
		}
		if (b == LED_STATE_ON) {
			return TEXT_ON;
		}
		if (b == LED_STATE_FLASHING) {
			return TEXT_FLASHING;
		}
		return TEXT_UNKNOWN;
	}
	
	/**
	 * @return whether bit 0 of byte 64 is set
	 */
	public boolean isCascadingInputOn(){
		// Both cascading flags are in byte 64: bit 0 holds the input and bit 1 the output.
		return (returnData[64] & 0x01) != 0x00;
	}
	
	/**
	 * @return whether bit 1 of byte 64 is set
	 */
	public boolean isCascadingOutputOn(){
		return (returnData[64] & 0x02) != 0x00;
	}

	/**
	 * @see {@link BaseJob#isAPowerFlowJob()}
	 */
	@Override
	public boolean isAPowerFlowJob() {
		return true;
	}
}
