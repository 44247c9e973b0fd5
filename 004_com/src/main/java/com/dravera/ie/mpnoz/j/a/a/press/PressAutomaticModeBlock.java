/*
 * Press operating block for automatic mode on a physical module with ID 98, 20 inputs and 2
 * outputs. The index getters give where the run-up-cam and EN2 settings sit in the table byte
 * stream and the input list, and -1 marks single-stroke and EN3 as absent. Each of these two
 * settings is stored twice: as a config bit (0 for EN2, 1 for run-up cam) and as a two-byte pair
 * whose second byte 0xFF means disabled. Config bit 2 is set by every constructor.
 */
package com.dravera.ie.mpnoz.j.a.a.press;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;

public class PressAutomaticModeBlock extends PressOperatingBlock{
	private static short moduleId = 98;
	private static int inputSize = 20;
	private static int outputSize = 2;
	private static final int runUpCamByteIndex = 16;
	private static final int en2ByteIndex = 20;
	private static final int runUpCamInputIndex = 4;
	private static final int en2InputIndex = 6;
	private static final int configIndex = 5;
	private static final int inputStartIndex = 8;
	private final int INPUT_OFFSET = 8;
	private final int OUTPUT_OFFSET = 6;
	private static String internalBlockName = "PRESS BLOCK AUTOMATIC MODE";
	

	public PressAutomaticModeBlock(BlockWorkspace blockManager, boolean runUpCam,boolean enOneThree, byte moduleByte,
			int x) {
		super(blockManager, enOneThree, moduleByte, x);
		// Run-up cam is applied after the superclass constructor returns, writing config bit 1 and
		// bytes 16 and 17; for false, byte 17 ends up as 0xFF.
		setRunUpCam(runUpCam);
		this.setConfigBit((byte) 2);
	}

	public PressAutomaticModeBlock(boolean runUpCam,boolean enOne,boolean enTwo,boolean enOneThree, byte moduleByte, int x) {
		super(runUpCam,false,enTwo,false, moduleByte, x);
		setRunUpCam(runUpCam);
		// Config bit 2 is set on this path, on the byte-stream path and in the constructor
		// that takes a workspace.
		this.setConfigBit((byte) 2);
		
	}
	
	public PressAutomaticModeBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
		super(blockManager, byte1, byte2);
		setConfigBit((byte) 2);
	}
	

	@Override
	public int getRunUpCamByteIndex() {
		return runUpCamByteIndex;
	}

	@Override
	public int getEN2ByteIndex() {
		return en2ByteIndex;
	}

	/**
	 * The value -1, returned here and by the EN3 getters, marks a setting this module does not
	 * have.
	 */
	@Override
	public int getSingleStrokeByteIndex() {
		return -1;
	}

	@Override
	public int getEN3ByteIndex() {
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
		return -1;
	}

	@Override
	public int getSingleStrokeInputIndex() {
		return -1;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
		return createGenericPressOperatingBlock(new PressAutomaticModeBlock(blockManager, byte1, byte2), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE;
	}
	// MB1+
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	/**
	 * Reports INPUT_OFFSET, which is 8, as the input count; the same value also serves as the MB1+
	 * input start index.
	 */
	@Override
	public int getNumInputs() {
		return INPUT_OFFSET;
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
	 * Writes both encodings of EN2: config bit 0, plus bytes 20 and 21 (en2ByteIndex and the byte
	 * after it). Enabled sets the bit and stores 0x00, 0x00; disabled clears the bit and stores
	 * 0x00, 0xFF. Always returns true.
	 */
	@Override
	public boolean setEN2StartEnableOperation(boolean status) {
		final int er2ByteIndex = getEN2ByteIndex();
		
		if(status) {	
			this.setConfigBit((byte) 0);
			this.setTableByteStreamIndex(er2ByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(er2ByteIndex+1, (byte) 0x0);
		}
		else {
			this.resetConfigBit((byte) 0);
			this.setTableByteStreamIndex(er2ByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(er2ByteIndex+1, (byte) 0xFF);
		}
		return true;
	}
	
	@Override
	public boolean isEN2StartEnableOperationEnabled() {
		// Only byte 21 is checked, not config bit 0, so any value there other than 0xFF reads as
		// enabled.
		if(this.getTableByteStreamIndex(getEN2ByteIndex()+1) == (byte) 0xFF)
			return false;
		
    	return true;
	}

	/**
	 * Same scheme as EN2 but with config bit 1 and bytes 16 and 17; for example, false clears bit
	 * 1 and stores 0x00 at 16 and 0xFF at 17.
	 */
	@Override
	public boolean setRunUpCam(boolean status) {
		final int rucByteIndex = getRunUpCamByteIndex();
		
		if(status) {	
			this.setConfigBit((byte) 1);
			this.setTableByteStreamIndex(rucByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(rucByteIndex+1, (byte) 0x0);
		}
		else {
			this.resetConfigBit((byte) 1);
			this.setTableByteStreamIndex(rucByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(rucByteIndex+1, (byte) 0xFF);
		}
		return true;
	}
	
	@Override
	public boolean isRunUpCamEnabled() {
		if(this.getTableByteStreamIndex(getRunUpCamByteIndex()+1) == (byte) 0xFF)
			return false;
		
    	return true;
	}

	@Override
	public int getConfigIndex() {
		return configIndex;
	}
}
