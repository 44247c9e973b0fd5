/*
 * Supplies the mB1 offsets, sizes, module id and name of the safety mat block to the inherited
 * configuration block, which reads and writes its settings through the index getters here. The
 * config byte sits at 5, the two pulse settings at 6 and 7, the output at 8, the inputs from 10
 * and the reset at 14. cloneBlock wraps the given streams in a new instance of this class and
 * converts it with the inherited safety mat conversion.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SafetyMatConfigBlock;

import java.util.List;

/**
 * Safety mat block for the mB1 variant: the mB0 layout after the two byte module id and the unique
 * and diagnostic module ids, so every index is 4 higher.
 */
public class SafetyMatBlock extends SafetyMatConfigBlock {

	private static final long serialVersionUID = 1L;
	private static final short moduleId = 0x29;
	private static final int inputSize = 8;
	private static final int outputSize = 6;
	private static final String blockName = "Safety Mat Block mB1";
	private static final int configIndex = 5;
	private static final int pulse1Index = 6;
	private static final int pulse2Index = 7;
	private static final int outputIndex = 8;
	/**
	 * Inputs begin at 10 and the reset sits at 14, so bytes 10 to 13 are left for the inputs;
	 * moving either constant changes that span.
	 */
	private static final int firstInputIndex = 10;
	private static final int resetIndex = 14;

	public SafetyMatBlock(BlockWorkspace blockWorkspace, byte t1, byte t2, byte t3, int parentId, List<String> inputNames, byte inputStartIndex0) {
		super(blockWorkspace, t1, t2, t3, parentId, inputNames, inputStartIndex0);
	}

	public SafetyMatBlock(byte t1, byte t2, byte t3, int parentIndexFlag, List<String> inputNames, byte inputStartIndex0) {
		super(t1, t2, t3, parentIndexFlag, inputNames, inputStartIndex0);
	}

	public SafetyMatBlock(BlockWorkspace blockWorkspace, byte[] headerBytes, byte[] dataBytes) {
		super(blockWorkspace, headerBytes, dataBytes);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] headerBytes, byte[] dataBytes) {
		return createGenericSafetyMatBlock(new SafetyMatBlock(manager, headerBytes, dataBytes), manager);
	}

	@Override
	public byte getConfigIndex() {
		return configIndex;
	}

	@Override
	public byte getPulse1Index() {
		return pulse1Index;
	}

	@Override
	public byte getPulse2Index() {
		return pulse2Index;
	}

	@Override
	public byte getFirstInputIndex() {
		return firstInputIndex;
	}

	@Override
	public byte getOutputIndex() {
		return outputIndex;
	}

	@Override
	public byte getResetIndex() {
		return resetIndex;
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
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
}
