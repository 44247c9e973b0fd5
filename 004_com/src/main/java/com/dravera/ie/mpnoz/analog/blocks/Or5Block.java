/*
 * Describes a five-input, one-output OR block on top of NegationBlock that returns fixed values
 * for module id, byte sizes, name and block type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Or5Block extends NegationBlock {

	private static final long serialVersionUID = -6093691430841319805L;
	private static String blockName = "OR5 BLOCK MB1";

	public Or5Block(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Or5Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Or5Block(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 8;
	}

	@Override
	public int getPhysicalInputSize() {
		// Fourteen table bytes for five inputs, two more than the four-input Or4Block's twelve.
		return 14;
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
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Or5Block from the raw bytes and passes it through createGenericLogicBlock,
		// so a clone keeps the five-input type.
		return createGenericLogicBlock(new Or5Block(cm, b, uid), cm);
	}

	@Override
	public int getNumInputs() {
		return 5;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

}
