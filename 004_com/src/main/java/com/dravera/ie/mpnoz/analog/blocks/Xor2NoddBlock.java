/*
 * Describes a two-input, one-output block that reports itself as SafetyBlockType.XOR_NODD rather
 * than XOR. Negation handling and table access come from NegationBlock, and the rest are fixed
 * constants.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** An XOR N-ODD block with two inputs.
 */
public class Xor2NoddBlock extends NegationBlock {
	
	private static final long serialVersionUID = 2180987417988931557L;
	private static String blockName = "XOR2NODD BLOCK MB1";


	public Xor2NoddBlock(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Xor2NoddBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Xor2NoddBlock(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 13;
	}

	@Override
	public int getPhysicalInputSize() {
		// Eight table bytes, the same as the plain two-input Xor2Block.
		return 8;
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
		// Builds a new Xor2NoddBlock from the raw bytes and passes it through
		// createGenericLogicBlock, so a clone keeps the XOR_NODD type.
		return createGenericLogicBlock(new Xor2NoddBlock(cm, b, uid), cm);
	}

	@Override
	public int getNumInputs() {
		return 2;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

}
