/*
 * Describes a four-input, one-output block that reports itself as SafetyBlockType.XOR_NODD.
 * Negation handling and table access come from NegationBlock, and the rest are fixed constants.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor4NoddBlock extends NegationBlock {
	

	private static final long serialVersionUID = -4343785720351345192L;
	private static String blockName = "XOR4NODD BLOCK MB1";


	public Xor4NoddBlock(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Xor4NoddBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Xor4NoddBlock(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 15;
	}

	@Override
	public int getPhysicalInputSize() {
		// Twelve table bytes for four inputs, two more than Xor3NoddBlock's ten.
		return 12;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 2;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.XOR_NODD;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Xor4NoddBlock from the raw bytes and passes it through
		// createGenericLogicBlock, so a clone keeps the four-input XOR_NODD type.
		return createGenericLogicBlock(new Xor4NoddBlock(cm, b, uid), cm);
	}

	@Override
	public int getNumInputs() {
		return 4;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}
}
