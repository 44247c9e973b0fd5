/*
 * An RS flip-flop block with two inputs and one output, built on NoNegationBlock. Its getters
 * report a fixed module id, pin counts, name and the RS_FLIP_FLOP type, and cloneBlock builds a
 * copy from property bytes via createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class RsFlipFlop extends NoNegationBlock {

	private static final long serialVersionUID = 2620393342637503016L;
	/**
	 * Shared with getPhysicalModuleID, which returns this field directly.
	 */
	public static final short moduleId = (short) 0x92;
	private static int inputSize = 2;
	private static int outputSize = 1;
	private static String blockName = "RSFLIPFLOP";

	public RsFlipFlop(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public RsFlipFlop(byte coordX, int coordY) {
		super(coordX, coordY);
	}

	/**
	 * Property-byte constructor that cloneBlock uses to rebuild an instance from stored bytes.
	 */
	public RsFlipFlop(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		super(workspace, props0, props1);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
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
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.RS_FLIP_FLOP;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		return createGenericLogicBlock(new RsFlipFlop(workspace, props0, props1), workspace);
	}
}
