/*
 * Describes a two-input, one-output block that reports itself as SafetyBlockType.RS_FLIP_FLOP.
 * Negation flags and table access come from NegationBlock, and this class only returns fixed
 * values for type, byte sizes, module id and name.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * A logic block that acts like an RS flip flop.
 */
public class RsFlipFlopBlock extends NegationBlock {

	private static final long serialVersionUID = 5580331460818856932L;
	private static String blockName = "RSFLIPFLOP BLOCK MB1";
	private static int SET_INPUT_INDEX = 1;


	public RsFlipFlopBlock(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public RsFlipFlopBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public RsFlipFlopBlock(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; the array is expected to cover the
		// two inputs reported by getNumInputs.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.RS_FLIP_FLOP;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new RsFlipFlopBlock from the raw bytes and passes it through
		// createGenericLogicBlock, so a clone keeps the flip-flop type instead of a generic logic
		// block.
		return createGenericLogicBlock(new RsFlipFlopBlock(cm, b, uid), cm);
	}

	@Override
	public int getPhysicalInputSize() {
		// Eight table bytes, the same size the other two-input blocks here report.
		return 8;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 2;
	}

	@Override
	public short getPhysicalModuleID() {
		return 22;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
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
