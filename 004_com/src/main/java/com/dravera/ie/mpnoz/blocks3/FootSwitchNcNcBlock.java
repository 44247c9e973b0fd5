/*
 * Pairs the NCNC manual-reset fieldbus base with the FOOT_SWITCH block type. Module ID 13583, 9
 * inputs, switch type 3 and MANUAL_NS come from AbstractNcNcNsFieldbusBlock, whose building
 * constructors set the simultaneity flag. The class therefore reports the same hardware as
 * EStopNcNcNsBlock.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchNcNcBlock extends AbstractNcNcNsFieldbusBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = 327502372972085060L;
	
	/**
	 * Forwards the simultaneity flag to the base constructor, which applies it with setSimultanety
	 * after super.
	 */
	public FootSwitchNcNcBlock(BlockWorkspace inputIds, byte id,
			int switchDelay, List<String> outputIntervalIds,
			boolean simultaneityCause, short moduleIndex) {
		super(inputIds, id, switchDelay, outputIntervalIds, simultaneityCause,
				moduleIndex);
	}

	public FootSwitchNcNcBlock(byte id, int switchDelay,
			List<String> outputIntervalIds, boolean simultaneityCause,
			short moduleIndex) {
		super(id, switchDelay, outputIntervalIds, simultaneityCause, moduleIndex);
	}

	/**
	 * Rebuilds a block from its byte arrays; simultaneity is not set on this path.
	 */
	public FootSwitchNcNcBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}
	
	/**
	 * The only override besides cloneBlock; everything else is inherited.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Same copy pattern as EStopNcNcNsBlock; only the constructed class differs.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchNcNcBlock(baseManager, genericBlock,
				auxiliaryBlock), baseManager);
	}	
}
