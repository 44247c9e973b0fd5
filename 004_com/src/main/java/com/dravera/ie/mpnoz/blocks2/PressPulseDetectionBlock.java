/*
 * Defines the pulse-detection press block on top of CascadingBlockBase. It has a physical input
 * size of 0 yet reports two logical inputs, each giving a fixed pair of zeros. It also supplies
 * its module ID, sizes, name, block type and a clone path.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PressPulseDetectionBlock extends CascadingBlockBase {
	private static short moduleId = 0x2C;

	private static int inputSize = 0;
	
	private static int outputSize = 1;
	
	private static String blockName = "PRESS BLOCK PULSE DETECTION";
	
	
	
	public PressPulseDetectionBlock(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
	}

	public PressPulseDetectionBlock(byte x, int y) {
		super(x, y);
	}

	public PressPulseDetectionBlock(BlockWorkspace blockManager,
			byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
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
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		// Restores the block from raw table data and wraps it through the base's cascading-input
		// factory.
		return createGenericCascadingInputElement(new PressPulseDetectionBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public int getNumInputs() {
		// Fixed at two regardless of the physical input size of 0 declared above.
		return 2;
	}

	@Override
	public int[] getIntInput(byte input) {
		// Returns a new two-element array of zeros for every input number; the argument is not
		// read.
		return new int[] {0,0};
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
	}
	
}
