/*
 * Gives an ExtFieldbusBlock the FOOT_SWITCH block type and a copy method that rebuilds the same
 * class. It is built like EStopNcMsBlock and differs from it only in the block type. Module data,
 * sizes and reset settings are all inherited.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FieldbusFootSwitchBlock extends ExtFieldbusBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = -998544385270820012L;

	/**
	 * Passes all arguments straight to ExtFieldbusBlock; the class adds no fields.
	 */
	public FieldbusFootSwitchBlock(BlockWorkspace baseManager, byte id, int switchDelay,
			List<String> inputIds, short moduleIndex) {
		super(baseManager, id, switchDelay, inputIds, moduleIndex);
	}

	public FieldbusFootSwitchBlock(byte id, int switchDelay, List<String> inputIds,
			short moduleIndex) {
		super(id, switchDelay, inputIds, moduleIndex);
	}

	/**
	 * Rebuilds a block from its byte arrays; cloneBlock depends on this constructor.
	 */
	public FieldbusFootSwitchBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	/**
	 * The copy is built as FieldbusFootSwitchBlock from the byte arrays, so it keeps FOOT_SWITCH.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FieldbusFootSwitchBlock(baseManager, genericBlock, auxiliaryBlock), baseManager);
	}

	/**
	 * FOOT_SWITCH is the one value this class changes.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

}
