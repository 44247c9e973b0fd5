/*
 * Describes a two-input, one-output XOR block on top of NegationBlock that returns fixed values
 * for module id, byte sizes, name and block type.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor2Block extends NegationBlock {

	private static final long serialVersionUID = -8699727693430112871L;
	private static String blockName = "XOR2 BLOCK MB1";

	public Xor2Block(BlockWorkspace configManager, byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public Xor2Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public Xor2Block(byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		// Hands the negation flags to NegationBlock as given; this class adds no state of its own.
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 9;
	}

	@Override
	public int getPhysicalInputSize() {
		// Eight table bytes for two inputs; Xor3Block reports ten for three.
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
		return SafetyBlockType.XOR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new Xor2Block from the raw bytes and passes it through createGenericLogicBlock,
		// so a clone keeps the two-input XOR type.
		return createGenericLogicBlock(new Xor2Block(cm, b, uid), cm);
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
