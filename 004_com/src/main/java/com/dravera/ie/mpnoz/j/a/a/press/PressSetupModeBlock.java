/*
 * Describes the set-up-mode press block for PressOperatingBlock: physical module 96 with 16 input
 * bytes, 2 output bytes and 6 inputs, plus where its single-stroke protection and EN2 features
 * live. Each feature setter flips one config bit and writes a two-byte pair into the table byte
 * stream. The matching query checks only whether the second byte is 0xFF. Run-up cam and EN3 get
 * no byte or input position and report -1.
 */
package com.dravera.ie.mpnoz.j.a.a.press;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;

public class PressSetupModeBlock extends PressOperatingBlock{
	private static short moduleId = 96;
	/**
	 * getNumInputs returns this 6, whereas PressAutomaticModeBlock returns 8.
	 */
	private static final int blockOffset = 6;
	private static int inputSize = 16;
	private static int outputSize = 2;
	private final int INPUT_OFFSET = 8;
	private final int OUTPUT_OFFSET = 6;
	/**
	 * Single stroke uses bytes 12 and 13 and EN2 uses bytes 16 and 17; 2 and 4 are the matching
	 * input indexes returned by the input-index getters.
	 */
	private static final int singleStrokeByteIndex = 12;
	private static final int en2ByteIndex = 16;
	private static final int singleStrokeInputIndex = 2;
	private static final int en2InputIndex = 4;
	private static final int configIndex = 5;
	private static String internalBlockName = "PRESS BLOCK SET-UP MODE";
	

	/**
	 * After superclass construction, sglStrk is applied through setSingleStrokeProtection, so
	 * config bit 2 and bytes 12 and 13 agree with it.
	 */
	public PressSetupModeBlock(BlockWorkspace blockManager, boolean sglStrk,boolean enOneThree, byte moduleByte,
			int x) {
		super(blockManager, enOneThree, moduleByte, x);
		setSingleStrokeProtection(sglStrk);
	}

	/**
	 * The superclass gets false for the run-up cam and fourth flag positions, and sglStrk and
	 * enTwo as given; sglStrk is then applied again. Unlike the automatic-mode block, no config
	 * bit is set unconditionally here.
	 */
	public PressSetupModeBlock(boolean runUpCam,boolean sglStrk,boolean enTwo,boolean enOneThree, byte moduleByte, int x) {
		super(false,sglStrk,enTwo,false, moduleByte, x);
		setSingleStrokeProtection(sglStrk);
	}
	
	/**
	 * Rebuilds from the stored bytes with no config call afterwards, unlike
	 * PressAutomaticModeBlock, which calls setConfigBit(2) after loading.
	 */
	public PressSetupModeBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
		super(blockManager, byte1, byte2);
	}
	

	@Override
	public int getSingleStrokeByteIndex() {
		return singleStrokeByteIndex;
	}

	@Override
	public int getEN2ByteIndex() {
		return en2ByteIndex;
	}

	@Override
	public int getEN3ByteIndex() {
		return -1;
	}

	@Override
	public int getRunUpCamByteIndex() {
		return -1;
	}

	@Override
	public int getSingleStrokeInputIndex() {
		return singleStrokeInputIndex;
	}
	@Override
	public int getRunUpCamInputIndex() {
		return -1;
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
	public int getNumInputs() {
		return blockOffset;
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
		return createGenericPressOperatingBlock(new PressSetupModeBlock(blockManager, byte1, byte2), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
	}
	
	// MB1+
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


	@Override
	public boolean setSingleStrokeProtection(boolean status) {
		final int sglStrkByteIndex = getSingleStrokeByteIndex();
		if(status) {	
			this.setConfigBit((byte) 2);
			this.setTableByteStreamIndex(sglStrkByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(sglStrkByteIndex+1, (byte) 0x0);
		}
		else {
			this.resetConfigBit((byte) 2);
			this.setTableByteStreamIndex(sglStrkByteIndex, (byte) 0x0);
			this.setTableByteStreamIndex(sglStrkByteIndex+1, (byte) 0xFF);
		}
		return true;
	}
	
	@Override
	public boolean isSingleStrokeProtectionEnabled() {
		if(this.getTableByteStreamIndex(getSingleStrokeByteIndex()+1) == (byte) 0xFF)
			return false;
		
    	return true;
	}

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
		if(this.getTableByteStreamIndex(getEN2ByteIndex()+1) == (byte) 0xFF)
			return false;
		
    	return true;
	}

	@Override
	public int getConfigIndex() {
		return configIndex;
	}
}
