/*
 * A four-input, two-output negatable block of type XOR_NODD with module id 0xDE. Its getters hand
 * back fixed class values, and cloneBlock builds a copy from property bytes and routes it through
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor4NoddGate extends NegatableBlock {
	private static final long serialVersionUID = -2755537868313344546L;
	public static final short moduleId = (short) 0xDE;
	/**
	 * Four inputs; together with module id 0xDE, this sets it apart from the 2-, 3- and 5-input
	 * Nodd variants, which share the XOR_NODD type.
	 */
	private static int inputSize = 4;
	private static int outputSize = 2;
	private static String blockName = "XOR4NODD";

	public Xor4NoddGate(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public Xor4NoddGate(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	/**
	 * Property-byte constructor that cloneBlock calls.
	 */
	public Xor4NoddGate(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		return createGenericLogicBlock(new Xor4NoddGate(workspace, props0, props1), workspace);
	}
}
