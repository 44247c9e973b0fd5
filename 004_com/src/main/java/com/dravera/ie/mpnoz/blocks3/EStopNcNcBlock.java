/*
 * Gives an ExtFieldbusGateBase the E_STOP block type and a copy method that builds the same class
 * from byte arrays. Every constructor forwards its arguments unchanged, including the simultaneity
 * flag, so all hardware and simultaneity behaviour stays in the superclass.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopNcNcBlock extends ExtFieldbusGateBase {

	/**
	 * Fixed serialization ID tied to this class.
	 */
	private static final long serialVersionUID = -4718142272130206603L;

	/**
	 * The simultaneity flag goes to the superclass with the other arguments rather than through
	 * setSimultanety.
	 */
	public EStopNcNcBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public EStopNcNcBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds a block from its byte arrays; cloneBlock uses this form.
	 */
	public EStopNcNcBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * Builds a new EStopNcNcBlock, not a base instance, so the copy still returns E_STOP, and then
	 * passes it with the workspace to createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new EStopNcNcBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}

}
