/*
 * Describes a two-input, one-output AND logic block with a fixed module ID, fixed sizes and a
 * fixed internal name, built on HiddenNegationBlock. Input 1 accepts only standard connections and
 * every other input only safe ones. For a set flag on that standard input the high byte is forced
 * to 0xF0, and all other cases use the inherited encoding.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class And2Block extends HiddenNegationBlock {

	private static final long serialVersionUID = -170206687675442554L;
	public static final short moduleId = 126;
	protected static final int inputSize = 2;
	protected static final int outputSize = 1;
	protected static final String blockName = "ST_AND2";
		
	public And2Block(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber) {
		super(blockManager, getBlockStart2, getBlockNumber);
	}	

	public And2Block(byte getBlockStart2, int getBlockNumber) {
		super(getBlockStart2, getBlockNumber);
	}
	
	public And2Block(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		super(blockManager, stdBs, vbs);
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
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		// Builds a fresh instance from the given byte streams and hands it to
		// createGenericLogicBlock, whose result is returned as the copy.
		return createGenericLogicBlock(new And2Block(blockManager, stdBs, vbs), blockManager);
	}
	
	@Override
	public boolean isStandardBlock() {
		return true;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.AND;
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputNo) {
		// Only input number 1 is standard, so input 0 and any other number fall to SAFE_ONLY.
		return (inputNo == 1 ? ConnectionType2.STANDARD_ONLY : ConnectionType2.SAFE_ONLY);
	}
	
	@Override
	public byte getHighByteForInputFlagConnection(int inputNumber, boolean flag) {
		// Both conditions must hold. An unset flag, or a flag on a safe-only input, falls through
		// to the superclass encoding.
		if(flag && getConnectionTypeOnInput((byte) inputNumber) == ConnectionType2.STANDARD_ONLY){
			return (byte) 0xF0;
		}
		return super.getHighByteForInputFlagConnection(inputNumber, flag);
	}
}
