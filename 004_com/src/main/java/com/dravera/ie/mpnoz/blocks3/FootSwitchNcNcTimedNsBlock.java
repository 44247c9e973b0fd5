/*
 * Pairs the timed NCNC manual-reset fieldbus base with the FOOT_SWITCH block type. Module ID
 * 13586, 9 inputs, switch type 3, MANUAL_NS reset and an active startup test are inherited from
 * AbstractNcNcTimedNsFieldbusBlock.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchNcNcTimedNsBlock extends AbstractNcNcTimedNsFieldbusBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = 123366348446890184L;

	/**
	 * Hands the simultaneity flag to the base constructor, which sets it after super.
	 */
	public FootSwitchNcNcTimedNsBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public FootSwitchNcNcTimedNsBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds a block from its byte arrays for cloneBlock.
	 */
	public FootSwitchNcNcTimedNsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Builds the copy as this class so it keeps FOOT_SWITCH and the NS timed constants.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchNcNcTimedNsBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}
	
}
