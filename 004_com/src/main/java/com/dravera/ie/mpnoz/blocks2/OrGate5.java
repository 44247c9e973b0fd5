/*
 * A five-input, one-output OR block built on HiddenNegationBlock. Its getters report a fixed
 * module id, pin counts, internal name and the OR block type, and cloneBlock rebuilds a copy from
 * property bytes.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class OrGate5 extends HiddenNegationBlock {
	private static final long serialVersionUID = -4457383907824056474L;
	public static short moduleId = 0x77;
	private static int inputSize = 5;
	private static int outputSize = 1;
	private static String blockName = "OR5";

	public OrGate5(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public OrGate5(byte coordX, int coordY) {
		super(coordX, coordY);
	}

	/**
	 * Rebuilds a block from its two property byte arrays; cloneBlock relies on this constructor.
	 */
	public OrGate5(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		return SafetyBlockType.OR;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		// The new instance is passed with the workspace to createGenericLogicBlock, and that
		// call's result, not the bare new object, is what callers receive.
		return createGenericLogicBlock(new OrGate5(workspace, props0, props1), workspace);
	}
}
