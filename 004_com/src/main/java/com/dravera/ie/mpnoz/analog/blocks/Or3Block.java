/*
 * Describes a three-input, one-output OR block on top of NegationBlock that returns fixed values
 * for module id, byte sizes, name and block type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Or3Block extends NegationBlock {

	private static final long serialVersionUID = 3674088887040325392L;
	private static String blockName = "OR3 BLOCK MB1";

	public Or3Block(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Or3Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Or3Block(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 6;
	}

	@Override
	public int getPhysicalInputSize() {
		// Ten table bytes for three inputs: two more than Or2Block's eight, one msb/lsb pair per
		// extra input.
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
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Or3Block from the raw bytes and passes it through createGenericLogicBlock,
		// so a clone keeps the three-input type.
		return createGenericLogicBlock(new Or3Block(cm, b, uid), cm);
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
