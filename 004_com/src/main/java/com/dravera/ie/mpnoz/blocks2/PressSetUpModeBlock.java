/*
 * Configures the set-up mode press block by giving PressOperatingBlock its byte and input
 * positions: single stroke at byte 4 and input 2, EN2 at byte 6 and input 4. Run-up cam, EN3 and
 * config have no place here and report -1. Constructors pass the EN2 choice to the base class and
 * then apply single stroke protection; cloning goes through createGenericPressOperatingBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class PressSetUpModeBlock extends PressOperatingBlock {
	private static final long serialVersionUID = 2530398751120654762L;
	
	private static short physicalModuleId = 177;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	
	private static final int singleStrokeByteIndex = 4;
	private static final int en2ByteIndex = 6;
	
	private static final int singleStrokeInputIndex = 2;
	private static final int en2InputIndex = 4;
	
	private static String internalBlockName = "PRESS BLOCK SET-UP MODE";

	public PressSetUpModeBlock(BlockWorkspace workspace, 
			boolean singleStroke, boolean en2, 
			byte physicalInputCount, int physicalOutputCount) {
		// Only en2 goes to the base here; single stroke is applied after, once the index getters
		// can be used.
		super(workspace, en2, physicalInputCount, physicalOutputCount);
		setSingleStrokeProtection(singleStroke);
	}
	
	/**
	 * runUpCam and en3 are ignored; false is passed for both, and singleStroke is applied again
	 * after the base constructor.
	 */
	public PressSetUpModeBlock(boolean runUpCam, boolean singleStroke, boolean en2,
			boolean en3, byte physicalInputCount, int physicalOutputCount) {
		super(false, singleStroke, en2, false, physicalInputCount,
				physicalOutputCount);
		setSingleStrokeProtection(singleStroke);
	}
	
	public PressSetUpModeBlock(BlockWorkspace workspace, byte[] tableByteStream,
			byte[] spuXMLByteStream) {
		super(workspace, tableByteStream, spuXMLByteStream);
	}
	
	@Override
	public int getSingleStrokeByteIndex() {
		return singleStrokeByteIndex;
	}
	
	@Override
	public int getRunUpCamByteIndex() {
		// The -1 results mark options this block does not have: run-up cam, EN3 and config.
		return -1;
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
	public int getConfigIndex() {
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
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream,
			byte[] spuXMLByteStream) {
		PressSetUpModeBlock clone = new PressSetUpModeBlock(workspace, tableByteStream,
				spuXMLByteStream);
		
		return createGenericPressOperatingBlock(clone,workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
	}

}
