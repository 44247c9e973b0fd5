/*
 * A two-input, two-output negatable block of type XOR_NODD with module id 0xDC. Its getters return
 * the class constants, and cloneBlock rebuilds it from property bytes via createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor2NoddGate extends NegatableBlock {

	private static final long serialVersionUID = 1354302045033163816L;
	public static final short moduleId = (short) 0xDC;
	private static int inputSize = 2;
	private static int outputSize = 2;
	private static String blockName = "XOR2NODD";

	public Xor2NoddGate(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	/**
	 * Passes the coordinates, the boolean array and the flag unchanged to the NegatableBlock
	 * constructor.
	 */
	public Xor2NoddGate(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	public Xor2NoddGate(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		// XOR_NODD separates this block from the XOR type reported by Xor2WithNegation, which has
		// the same pin counts.
		return SafetyBlockType.XOR_NODD;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		return createGenericLogicBlock(new Xor2NoddGate(workspace, props0, props1), workspace);
	}

}
