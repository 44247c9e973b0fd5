/*
 * A two-input, one-output XOR block on HiddenNegationBlock. Its getters report its module id, pin
 * counts, name and XOR type, and cloneBlock copies it from property bytes through
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class Xor2Gate extends HiddenNegationBlock {
	private static final long serialVersionUID = -1129746671781907441L;
	/**
	 * Private here, unlike the public moduleId of OrGate5, so other classes can read it only
	 * through getPhysicalModuleID.
	 */
	private static short moduleId = 0x78;
	private static int inputSize = 2;
	private static int outputSize = 1;
	private static String blockName = "XOR2";

	public Xor2Gate(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public Xor2Gate(byte coordX, int coordY) {
		super(coordX, coordY);
	}

	public Xor2Gate(BlockWorkspace workspace, byte[] props0, byte[] props1) {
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
		// The result of createGenericLogicBlock, not the raw new instance, is returned.
		return createGenericLogicBlock(new Xor2Gate(workspace, props0, props1), workspace);
	}
}
