/*
 * Holds motion control settings for a press and stores each one as a two-byte value in the table
 * stream: strokes per minute at 13-14, impulses per cycle at 15-16, initial time T1 at 17-18 and
 * calculated time T2 at 19-20. Each write borrows a scratch wrapper from ByteArray2Pool, lets
 * ByteStreamUtils.writeShort fill it, copies the two bytes into the stream and releases the
 * wrapper by clearing _isInUse. The getters read the stream back rather than the cached fields.
 * The building constructors must call isManualInitialTime before setInitialTime, because the T1
 * value written depends on that flag.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BlockHook;
import com.dravera.ie.mpnoz.blocks.ImpulseConfig;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class PressMotionControlDualPoleBlock extends PressBlock
		implements BlockHook, ImpulseConfig {
	
	private static final long serialVersionUID = 6323132503874627227L;
	
	private static short physicalModuleId = 93;
	private static int physicalInputSize = 17;
	private static int physicalOutputSize = 2;
	
	private static final int startIndexOfInputsMb1 = 7;
	private static final int startIndexOfOutputsMb1 = 5;
	
	private static String internalBlockName = "PRESS BLOCK MOTION CONTROL DUAL POLE";
	
	/**
	 * Cached copies of the last values set; the stream constructor zeroes these two but leaves
	 * _isT1Manual false and _manualT1 at 0.
	 */
	private int _strokesPerMinute;
	private int _impulsesPerCycle;
	
	private short _manualT1;
	private boolean _isT1Manual;
	
	public PressMotionControlDualPoleBlock(BlockWorkspace workspace,
			byte[] tableByteStream, byte[] spuXMLByteStream) {
		super(workspace, tableByteStream, spuXMLByteStream);
		_strokesPerMinute = 0;
		_impulsesPerCycle = 0;
	}
	
	public PressMotionControlDualPoleBlock(BlockWorkspace workspace,
			int strokesPerMinute, int impulsesPerCycle, boolean isManualAvailable,
			short manualT1, byte physicalInputCount, int physicalOutputCount) {
		super(workspace, physicalInputCount, physicalOutputCount);
		setStrokesPerMinute(strokesPerMinute);
		setImpulsesPerCycle(impulsesPerCycle);
		// Must precede setInitialTime so the manual flag decides which T1 is stored.
		isManualInitialTime(isManualAvailable);
		setInitialTime(manualT1);
		// T2 is derived from the constructor arguments, not from the values read back from the
		// stream.
		setCalculatedTime(strokesPerMinute,impulsesPerCycle);
	}
	
	public PressMotionControlDualPoleBlock(
			int strokesPerMinute, int impulsesPerCycle, boolean isManualAvailable,
			short manualT1, byte physicalInputCount, int physicalOutputCount) {
		super(physicalInputCount, physicalOutputCount);
		setStrokesPerMinute(strokesPerMinute);
		setImpulsesPerCycle(impulsesPerCycle);
		isManualInitialTime(isManualAvailable);
		setInitialTime(manualT1);
		setCalculatedTime(strokesPerMinute,impulsesPerCycle);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream, byte[] spuXMLByteStream) {
		PressMotionControlDualPoleBlock clone = new PressMotionControlDualPoleBlock(workspace,
				tableByteStream, spuXMLByteStream);
		
		return createGenericPressCamshaftBlock(clone,workspace);
	}
	
	public void setStrokesPerMinute(int strokesPerMinute) {
		_strokesPerMinute = strokesPerMinute;
		// The pooled wrapper is only a scratch buffer; clearing _isInUse below hands it back for
		// reuse.
		ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(strokesPerMinute, oldBytes._bytes);
		// The two bytes are copied in the order writeShort placed them.
		setTableByteStreamIndex(13, oldBytes._bytes[0]);
		setTableByteStreamIndex(14, oldBytes._bytes[1]);
		
		oldBytes._isInUse = false;
	}
	
	public void setImpulsesPerCycle(int impulsesPerCycle) {
		_impulsesPerCycle = impulsesPerCycle;
		ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(impulsesPerCycle, oldBytes._bytes);
		setTableByteStreamIndex(15, oldBytes._bytes[0]);
		setTableByteStreamIndex(16, oldBytes._bytes[1]);
		
		oldBytes._isInUse = false;
	}
	
	@Override
	public void setInitialTime(short manualT1) {
		_manualT1 = manualT1;
		
		// When T1 is not manual the stream gets 0x32 while _manualT1 keeps the caller's value,
		// e.g. manualT1 200 with the flag off stores 50 and getManualT1 then returns 50.
		if(!_isT1Manual) {
			manualT1 = 0x32;
		}
		
		ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(manualT1, oldBytes._bytes);
		setTableByteStreamIndex(17, oldBytes._bytes[0]);
		setTableByteStreamIndex(18, oldBytes._bytes[1]);
		
		oldBytes._isInUse = false;
	}
	
	private boolean setCalculatedTime(int strokesPerMin, int impulsesPerCycle) {
		// A zero in either input leaves T2 as 0x0000 and avoids dividing by zero.
		if(strokesPerMin != 0 && impulsesPerCycle != 0){
			// Integer division happens before the 1.5 factor, e.g. 30 strokes and 4 impulses give
			// 60000/120 = 500, times 1.5 = 750; 7 and 3 give 2857 * 1.5 = 4285.5, cut to 4285.
			// Results above 32767 wrap on the short cast, e.g. a product of 1 gives 90000, stored
			// as 24464.
			short calcT2 = (short) ((60000 / (strokesPerMin * impulsesPerCycle)) * 1.5);
			ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
			
			ByteStreamUtils.writeShort(calcT2, oldBytes._bytes);
			setTableByteStreamIndex(19, oldBytes._bytes[0]);
			setTableByteStreamIndex(20, oldBytes._bytes[1]);
			
			oldBytes._isInUse = false;
		}
		else{
			setTableByteStreamIndex(19, (byte) 0x00);
			setTableByteStreamIndex(20, (byte) 0x00);
		}
		
		return true;
	}
	
	/**
	 * This function returns the amount of impulses per cycle that are to be
	 * generated by the block.
	 * @return The amount of impulses generated.
	 */
	@Override
	public int getImpulsesPerCycle() {
		byte firstByte = getTableByteStreamIndex(15);
		byte secondByte = getTableByteStreamIndex(16);
		
		// Read as unsigned, so the result lies in 0..65535.
		return ByteStreamUtils.bytesToUnsignedShort(firstByte, secondByte);
	}

	/**
	 * This function returns the amount of strokes per minute that are to be
	 * generated by the block.
	 * @return The amount of strokes generated.
	 */
	@Override
	public int getStrokesPerMinute() {
		byte firstByte = getTableByteStreamIndex(13);
		byte secondByte = getTableByteStreamIndex(14);
		
		return ByteStreamUtils.bytesToUnsignedShort(firstByte, secondByte);
	}

	@Override
	public boolean isManualT1Available() {
		// Any nonzero stored T1 counts, so the 0x32 default written in non-manual mode also makes
		// this true.
		return getManualT1() != 0;
	}

	@Override
	public void isManualInitialTime(boolean isManualT1) {
		_isT1Manual = isManualT1;
	}

	@Override
	public short getManualT1() {
		byte firstByte = getTableByteStreamIndex(17);
		byte secondByte = getTableByteStreamIndex(18);
		
		// The unsigned value is narrowed to short, so stored values above 32767 come back
		// negative.
		return (short) ByteStreamUtils.bytesToUnsignedShort(firstByte, secondByte);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	public int getNumInputs() {
		return 3;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return startIndexOfInputsMb1;
	}
	
	@Override
	public int getStartIndexOfOutputsMb1() {
		return startIndexOfOutputsMb1;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL;
	}

}
