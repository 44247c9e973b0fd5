/*
 * Configures a press single-stroke block on top of PressOperatingBlock by fixing its table layout.
 * The layout covers byte offsets and input positions for the run-up cam, EN2 and EN3, module id
 * 0x61, 20 input and 2 output bytes, and the config byte at index 5. Each option setter first sets
 * or clears a config bit, then writes a two-byte marker whose second byte is 0x00 when the option
 * is on and 0xff when it is off. The matching getters read only that second byte, so the marker
 * decides what they report. The single-stroke byte and input indexes are both -1.
 */
package com.dravera.ie.mpnoz.j.a.a.press;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;

public class PressSingleStrokeBlock extends PressOperatingBlock {
	
	private static short physicalModuleId = 0x61;
	private static int physicalInputSize = 20;
	private static int physicalOutputSize = 2;
	
	/**
	 * These offsets are returned as the MB1 start indexes, with outputs beginning at byte 6 and
	 * inputs at byte 8.
	 */
	private final int INPUT_OFFSET = 8;
	private final int OUTPUT_OFFSET = 6;
	
	private static final int inputsStartIndex = 0x08;
	/**
	 * Each option takes two bytes: run-up cam at 0x0e-0x0f, EN2 at 0x12-0x13, and EN3 at
	 * 0x14-0x15.
	 */
	private static final int runUpCamByteIndex = 0x0e;
	private static final int en2ByteIndex = 0x12;
	private static final int en3ByteIndex = 0x14;
	
	/**
	 * Positions among the block's logical inputs, separate from the byte offsets above.
	 */
	private static final int runUpCamInputIndex = 0x03;
	private static final int en2InputIndex = 0x05;
	private static final int en3InputIndex = 0x06;
	
	private static final int configIndex = 5;
	private static String internalBlockName = "PRESS BLOCK SINGLE-STROKE MODE";
	
	/**
	 * en2Operation goes to the parent constructor; this constructor then applies the run-up cam
	 * and EN3 settings and calls setConfigBit with 0x02.
	 */
	public PressSingleStrokeBlock(BlockWorkspace bm, boolean runupCam, boolean en2Operation, boolean en3Operation, byte newInput, int phyStatic) {
		super(bm, en2Operation,newInput,phyStatic);
		setRunUpCam(runupCam);
		setEN3SafetyEnableOperation(en3Operation);
		setConfigBit((byte)0x02);
	}	
	
	/**
	 * Runs the parent constructor without a workspace, then applies the run-up cam and EN3
	 * settings and calls setConfigBit with 0x02.
	 */
	public PressSingleStrokeBlock(boolean runupCam, boolean en2Operation, boolean MSMActive, boolean en3Operation, byte newInput, int phyStatic) {
		super(runupCam, false, MSMActive, en3Operation, newInput, phyStatic);
		setRunUpCam(runupCam);
		setEN3SafetyEnableOperation(en3Operation);
		setConfigBit((byte)0x02);
	}
	
	/**
	 * Restores the block from table bytes; no option setters run, so the stored markers and config
	 * bits stay as read.
	 */
	public PressSingleStrokeBlock(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
		super(bm, temp, phyStatic);
	}
	
	@Override
	public int getRunUpCamByteIndex() {
		return runUpCamByteIndex;
	}
	@Override
	public int getEN2ByteIndex() {
		return en2ByteIndex;
	}
	@Override
	public int getEN3ByteIndex() {
		return en3ByteIndex;
	}
	/**
	 * -1 means the single-stroke option has no byte slot in this layout; getSingleStrokeInputIndex
	 * does the same for inputs.
	 */
	@Override
	public int getSingleStrokeByteIndex() {
		return -1;
	}

	@Override
	public int getRunUpCamInputIndex() {
		return runUpCamInputIndex;
	}
	@Override
	public int getEN2InputIndex() {
		return en2InputIndex;
	}
	@Override
	public int getEN3InputIndex() {
		return en3InputIndex;
	}
	
	@Override
	public int getSingleStrokeInputIndex(){
		return -1;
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
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockTable, byte[] phyStatic) {
		return createGenericPressOperatingBlock(new PressSingleStrokeBlock(bm, blockTable, phyStatic), bm);
	}
	
	/**
	 * Eight logical inputs, which is separate from the 20-byte physical input size.
	 */
	@Override
	public int getNumInputs() {
		return 8;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUT_OFFSET;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return OUTPUT_OFFSET;
	}

	/**
	 * Example: enabling sets config bit 0x00 and writes 0x00 0x00 to bytes 0x12 and 0x13;
	 * disabling clears the bit and writes 0x00 0xff. Always returns true.
	 */
	@Override
	public boolean setEN2StartEnableOperation(boolean en2Op) {
		int en2Offset = getEN2ByteIndex();
		if (en2Op) {
			setConfigBit((byte)0x00);
			setTableByteStreamIndex(en2Offset, (byte)0x00);
			setTableByteStreamIndex(en2Offset + 1, (byte)0x00);
		} else {
			resetConfigBit((byte)0x00);
			setTableByteStreamIndex(en2Offset, (byte)0x00);
			setTableByteStreamIndex(en2Offset + 1, (byte)0xff);
		}
		return true;
	}
	@Override
	public boolean isEN2StartEnableOperationEnabled() {
		// -1 is 0xff as a signed Java byte; any other value, including 0x00, counts as enabled.
		if (getTableByteStreamIndex(getEN2ByteIndex() + 1) == -1) {
			return false; // byte is 0xff
		} else {
			return true;
		}
	}

	/**
	 * Same pattern as the EN2 setter, applied to bytes 0x0e and 0x0f with config bit 0x01; always
	 * returns true.
	 */
	@Override
	public boolean setRunUpCam(boolean enable) {
		int runupOffset = getRunUpCamByteIndex();
		if (enable) {
			setConfigBit((byte)0x01); // activate run-up cam
			setTableByteStreamIndex(runupOffset, (byte)0x00);
			setTableByteStreamIndex(runupOffset + 1, (byte)0x00);
		} else {
			resetConfigBit((byte)0x01);
			setTableByteStreamIndex(runupOffset, (byte)0x00);
			setTableByteStreamIndex(runupOffset + 1, (byte)0xff);
		}
		return true;
	}

	@Override
	public boolean isRunUpCamEnabled() {
		// Checks only byte 0x0f; the config bit is not consulted.
		if (getTableByteStreamIndex(getRunUpCamByteIndex() + 1) == -1) {
			return false; // byte is 0xff
		} else {
			return true;
		}
	}

	/**
	 * Same pattern applied to bytes 0x14 and 0x15 with config bit 0x03: 0x00 0x00 when enabled and
	 * 0x00 0xff when disabled.
	 */
	@Override
	public boolean setEN3SafetyEnableOperation(boolean en3Op) {
		int en3Offset = getEN3ByteIndex();
		if (en3Op) {
			setConfigBit((byte)0x03); // activate EN3 safety enable operation
			setTableByteStreamIndex(en3Offset, (byte)0x00);
			setTableByteStreamIndex(en3Offset + 1, (byte)0x00);
		} else {
			resetConfigBit((byte)0x03);
			setTableByteStreamIndex(en3Offset, (byte)0x00);
			setTableByteStreamIndex(en3Offset + 1, (byte)0xff);
		}
		return true;
	}
	
	@Override
	public boolean isEN3SafetyEnableOperationEnabled() {
		// Checks only byte 0x15, comparing it with -1, the signed form of 0xff.
		if (getTableByteStreamIndex(getEN3ByteIndex() + 1) == -1) {
			return false; // byte is 0xff
		} else {
			return true;
		}
	}

	/**
	 * The config byte sits at index 5, just below the MB1 output start at 6 and the input start at
	 * 8.
	 */
	@Override
	public int getConfigIndex() {
		return configIndex;
	}
}
