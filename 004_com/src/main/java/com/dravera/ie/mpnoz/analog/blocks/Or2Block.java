/*
 * Describes a two-input, one-output OR block on top of NegationBlock that returns fixed values for
 * module id, byte sizes, name and block type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Or2Block extends NegationBlock {

	private static final long serialVersionUID = -5508914855536883268L;
	private static String blockName = "OR2 BLOCK MB1";

	public Or2Block(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Or2Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Or2Block(byte blockId, int index, boolean[] myNegatedInputArray,
			boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 5;
	}

	@Override
	public int getPhysicalInputSize() {
		// Eight table bytes for two inputs; the OR variants here grow by two bytes per added input
		// (Or3 uses 10, Or4 12, Or5 14).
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
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Or2Block from the raw bytes and passes it through createGenericLogicBlock,
		// so a clone keeps the concrete two-input type.
		return createGenericLogicBlock(new Or2Block(cm, b, uid), cm);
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
