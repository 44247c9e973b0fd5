/*
 * Describes a four-input, one-output OR block on top of NegationBlock that returns fixed values
 * for module id, byte sizes, name and block type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Or4Block extends NegationBlock {

	private static final long serialVersionUID = -5294802590138950889L;
	private static String blockName = "OR4 BLOCK MB1";


	public Or4Block(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Or4Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Or4Block(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 7;
	}

	@Override
	public int getPhysicalInputSize() {
		// Twelve table bytes for four inputs, two more than the three-input Or3Block's ten.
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
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Or4Block from the raw bytes and passes it through createGenericLogicBlock,
		// so a clone keeps the four-input type.
		return createGenericLogicBlock(new Or4Block(cm, b, uid), cm);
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
