/*
 * Pairs the timed NCNC monitored-reset fieldbus base with the FOOT_SWITCH block type. Module ID
 * 13585, 9 inputs, switch type 3, MONITORED_MS reset and an active startup test all come from
 * AbstractNcNcTimedMsFieldbusBlock.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchNcNcTimedMsBlock extends AbstractNcNcTimedMsFieldbusBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = 7135808064295058623L;
	
	/**
	 * The simultaneity flag is passed to the base, where setSimultanety applies it after super.
	 */
	public FootSwitchNcNcTimedMsBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public FootSwitchNcNcTimedMsBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds from byte arrays for cloneBlock, without a simultaneity call.
	 */
	public FootSwitchNcNcTimedMsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}	
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Rebuilds as FootSwitchNcNcTimedMsBlock so the copy keeps FOOT_SWITCH and the MS timed
	 * constants, then wraps it with createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchNcNcTimedMsBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}
}
