/*
 * A negatable RS flip-flop block with two inputs and two outputs, reported under module id 0xE4
 * and the RS_FLIP_FLOP type. It uses the same internal name string as RsFlipFlop, so the module id
 * and output count, not the name, tell the two apart.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class RsFlipFlopInverted extends NegatableBlock {
	public static final short moduleId = (short) 0xe4;
	private static int inputSize = 2;
	private static int outputSize = 2;
	private static String blockName = "RSFLIPFLOP";

	public RsFlipFlopInverted(BlockWorkspace workspace, byte coordX, int coordY) {
		super(workspace, coordX, coordY);
	}

	public RsFlipFlopInverted(byte coordX, int coordY) {
		super(coordX, coordY);
	}

	public RsFlipFlopInverted(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		super(workspace, props0, props1);
	}

	public RsFlipFlopInverted(byte coordY, int coordX, boolean[] padding, boolean b) {
		super(coordY, coordX, padding, b);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.RS_FLIP_FLOP;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] props0, byte[] props1) {
		return createGenericLogicBlock(new RsFlipFlopInverted(workspace, props0, props1), workspace);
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

	/**
	 * Gives static access to the module id for callers that have no instance; it returns the same
	 * value as getPhysicalModuleID.
	 */
	public static short getModuleId() {
		return moduleId;
	}

}
