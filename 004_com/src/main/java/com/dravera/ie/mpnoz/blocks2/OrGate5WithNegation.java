/*
 * A five-input OR block on NegatableBlock that reports two outputs, where OrGate5 reports one,
 * under its own module id 0xD7 and name. Its getters return these class constants, and cloneBlock
 * copies the block from property bytes through createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class OrGate5WithNegation extends NegatableBlock {
	private static final long serialVersionUID = -402952293506287194L;
	public static final short moduleId = (short) 0xD7;

	private static int inputSize = 5;
	private static int outputSize = 2;
	private static String blockName = "OR5WITHNEGATION";
	public OrGate5WithNegation(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public OrGate5WithNegation(byte coordX, int coordY) {
		super(coordX, coordY);
	}

	public OrGate5WithNegation(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		super(workspace, props0, props1);
	}

	/**
	 * Passes all four arguments straight to the matching NegatableBlock constructor.
	 */
	public OrGate5WithNegation(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		// Copies go through createGenericLogicBlock with the given workspace, the same path that
		// every block class in this package takes.
		return createGenericLogicBlock(new OrGate5WithNegation(workspace, props0, props1), workspace);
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

}
