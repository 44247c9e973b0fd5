/*
 * Describes a three-input, one-output block that reports itself as SafetyBlockType.XOR_NODD.
 * Negation handling and table access come from NegationBlock, and the rest are fixed constants.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor3NoddBlock extends NegationBlock {

	private static final long serialVersionUID = -7092199908905218176L;
	private static String blockName = "XOR3NODD BLOCK MB1";


	public Xor3NoddBlock(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Xor3NoddBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Xor3NoddBlock(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 14;
	}

	@Override
	public int getPhysicalInputSize() {
		// Ten table bytes for three inputs, two more than Xor2NoddBlock's eight.
		return 10;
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
		// Builds a new Xor3NoddBlock from the raw bytes and passes it through
		// createGenericLogicBlock, so a clone keeps the three-input XOR_NODD type.
		return createGenericLogicBlock(new Xor3NoddBlock(cm, b, uid), cm);
	}

	@Override
	public int getNumInputs() {
		return 3;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

}
