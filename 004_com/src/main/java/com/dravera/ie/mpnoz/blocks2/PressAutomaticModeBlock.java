/*
 * Defines the automatic-mode press block as a variant of the press operating block. It supplies
 * the physical module ID, I/O sizes and name, and tells the shared base class which table-byte and
 * input positions hold the run-up cam and EN2 settings. The base class does the reading and
 * writing; this class only supplies the positions. The three-argument constructor restores a block
 * from stored table and user data, which cloneBlock relies on.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PressAutomaticModeBlock extends PressOperatingBlock {

	private static final long serialVersionUID = 1557805412492910827L;

	private static short moduleId = 0xB3;

	private static int inputSize = 8;
	
	private static int outputSize = 1;
	
	/**
	 * The table-byte positions used here (6 for run-up cam, 8 for EN2) differ from the input
	 * positions returned for the same features (4 and 6).
	 */
	private static final int runUpCamByte = 6;
	
	private static final int en2ByteIdx = 8;
	
	private static final int runUpCamInput = 4;
		
	private static final int en2Input = 6;
	
	private static String blockName = "PRESS BLOCK AUTOMATIC MODE";
	
	public PressAutomaticModeBlock(BlockWorkspace blockManager, boolean eN2Monitoring, boolean runUpCam, byte x, int y) {
		super(blockManager, runUpCam, x, y);
		setRunUpCam(eN2Monitoring);
	}
	
	public PressAutomaticModeBlock(boolean eN2Monitoring, boolean eN3Monitoring, boolean runUpCam, boolean singleStrokeStartSig, byte x, int y) {
		super(eN2Monitoring, false, runUpCam, false, x, y);
		setRunUpCam(eN2Monitoring);
	}
	
	public PressAutomaticModeBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
	}

	@Override
	public int getRunUpCamByteIndex() {
		return runUpCamByte;
	}

	@Override
	public int getEN2ByteIndex() {
		return en2ByteIdx;
	}

	/**
	 * Only the run-up cam and EN2 lookups carry real positions in this class; the single-stroke,
	 * EN3 and config lookups below all return -1.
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
		return runUpCamInput;
	}

	@Override
	public int getEN2InputIndex() {
		return en2Input;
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
	public int getConfigIndex() {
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
		return blockName;
	}
	
	/**
	 * Restores a new instance from raw table and user data and hands it, with the workspace, to
	 * the base factory that builds the generic operating block.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		return createGenericPressOperatingBlock(new PressAutomaticModeBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE;
	}

}
