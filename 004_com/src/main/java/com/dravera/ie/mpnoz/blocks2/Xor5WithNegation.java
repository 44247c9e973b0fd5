/*
 * Defines a logic block with five inputs and two outputs that reports itself as an XOR block with
 * module id 0xDB. Its constructors pass their arguments straight to NegatableBlock, and the
 * overrides only return fixed per-class values. cloneBlock builds a new instance from two property
 * byte arrays.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor5WithNegation extends NegatableBlock {
	private static final long serialVersionUID = -3745379207247327036L;
	public static final short moduleId = (short) 0xDB;
	/**
	 * This and outputSize are static and not final, so reassigning either changes the sizes
	 * reported by every instance.
	 */
	private static int inputSize = 5;
	private static int outputSize = 2;
	private static String blockName = "XOR5WITHNEGATION";

	public Xor5WithNegation(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public Xor5WithNegation(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	public Xor5WithNegation(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		return SafetyBlockType.XOR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		// The copy is built from the given property arrays rather than from this block's fields,
		// then passed with the workspace to createGenericLogicBlock.
		return createGenericLogicBlock(new Xor5WithNegation(workspace, props0, props1), workspace);
	}
}
