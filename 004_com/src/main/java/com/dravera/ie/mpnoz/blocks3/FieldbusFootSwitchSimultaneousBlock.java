/*
 * Pairs ExtFieldbusGateBase with the FOOT_SWITCH block type and a copy method that keeps the
 * class. The constructors forward every argument, including the simultaneity flag, to the
 * superclass, which holds all hardware and simultaneity behaviour.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch variant of ExtFieldbusGateBase; it matches EStopNcNcBlock except for the
 * FOOT_SWITCH block type.
 */
public class FieldbusFootSwitchSimultaneousBlock extends ExtFieldbusGateBase {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = -4790007031700052444L;

	/**
	 * The BlockWorkspace arrives in the parameter named inputIds and is passed first to super, as
	 * in EStopNcNcBlock.
	 */
	public FieldbusFootSwitchSimultaneousBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public FieldbusFootSwitchSimultaneousBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds a block from byte arrays for cloneBlock.
	 */
	public FieldbusFootSwitchSimultaneousBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Constructs the copy as this class so getBlockType still returns FOOT_SWITCH, then wraps it
	 * with createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FieldbusFootSwitchSimultaneousBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}

}
