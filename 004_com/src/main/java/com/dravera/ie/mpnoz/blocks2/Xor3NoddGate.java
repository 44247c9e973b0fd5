/*
 * A three-input, two-output negatable block of type XOR_NODD under module id 0xDD. Its getters
 * return fixed class values, and cloneBlock creates a copy from property bytes and passes it to
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor3NoddGate extends NegatableBlock {

	private static final long serialVersionUID = 1963937080179293726L;
	public static final short moduleId = (short) 0xDD;
	/**
	 * Three inputs, one more than Xor2NoddGate, with the same output count of 2.
	 */
	private static int inputSize = 3;
	private static int outputSize = 2;
	private static String blockName = "XOR3NODD";

	public Xor3NoddGate(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public Xor3NoddGate(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	public Xor3NoddGate(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		// Reports the same XOR_NODD type as the two-input variant, so the input count and module
		// id distinguish them.
		return SafetyBlockType.XOR_NODD;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		return createGenericLogicBlock(new Xor3NoddGate(workspace, props0, props1), workspace);
	}
}
