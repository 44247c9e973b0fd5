/*
 * Gives an ExtFieldbusBlock the E_STOP block type and a copy method that rebuilds the same class.
 * All module data, sizes and reset settings are inherited, because none of those getters are
 * overridden here.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * E-Stop block.
 */
public class EStopNcMsBlock extends ExtFieldbusBlock {

	/**
	 * Fixed serialization ID; changing it makes earlier serialized instances of this class
	 * unreadable.
	 */
	private static final long serialVersionUID = -2264887500452277308L;

	/**
	 * Forwards every argument unchanged to the superclass; the class adds no state of its own.
	 */
	public EStopNcMsBlock(BlockWorkspace baseManager, byte id,
			int switchDelay, List<String> inputIds, short moduleIndex) {
		super(baseManager, id, switchDelay, inputIds, moduleIndex);
	}

	public EStopNcMsBlock(byte id, int switchDelay, List<String> inputIds,
			short moduleIndex) {
		super(id, switchDelay, inputIds, moduleIndex);
	}

	/**
	 * Rebuilds a block from its byte arrays; cloneBlock calls this form.
	 */
	public EStopNcMsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	/**
	 * Returning E_STOP here is all that separates this block from other ExtFieldbusBlock
	 * subclasses such as FieldbusFootSwitchBlock.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * Wraps a new EStopNcMsBlock built from the given byte arrays, so the copy keeps this class and
	 * its E_STOP type.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new EStopNcMsBlock(baseManager, genericBlock, auxiliaryBlock), baseManager);
	}

}
