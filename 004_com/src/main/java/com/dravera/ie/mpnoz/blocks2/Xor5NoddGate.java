/*
 * A five-input, two-output negatable block of type XOR_NODD with module id 0xDF. Its getters
 * return fixed class values, and cloneBlock copies it from property bytes through
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor5NoddGate extends NegatableBlock {
	private static final long serialVersionUID = -6365547521011717689L;
	public static final short moduleId = (short) 0xDF;
	/**
	 * Five inputs, matching OrGate5 and Xor5WithNegation.
	 */
	private static int inputSize = 5;
	private static int outputSize = 2;
	private static String blockName = "XOR5NODD";

	public Xor5NoddGate(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	/**
	 * Forwards the coordinates, boolean array and flag unchanged to NegatableBlock.
	 */
	public Xor5NoddGate(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	public Xor5NoddGate(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		super(workspace, props0, props1);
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
	public short getPhysicalModuleID() {
		return moduleId;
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
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		// The returned block is the one createGenericLogicBlock produces for this new instance and
		// workspace.
		return createGenericLogicBlock(new Xor5NoddGate(workspace, props0, props1), workspace);
	}
}
