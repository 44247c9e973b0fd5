/*
 * Adds the E_STOP block type to the single-channel manual-reset fieldbus base, along with a copy
 * method. Module ID 13571, 6 inputs and switch type 1 are inherited from
 * AbstractNcNsFieldbusBlock. No simultaneity flag exists on this path.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents a E-Stop (1 NC) with extension bus.
 * 
 *
 */
public class EStopNcNsBlock extends AbstractNcNsFieldbusBlock {

	/**
	 * Fixed serialization ID for this class.
	 */
	private static final long serialVersionUID = 46115108342141473L;

	/**
	 * Forwards every argument to AbstractNcNsFieldbusBlock.
	 */
	public EStopNcNsBlock(BlockWorkspace module, byte id, int switchDelay,
			List<String> inputIds, short moduleIndex) {
		super(module, id, switchDelay, inputIds, moduleIndex);
	}

	public EStopNcNsBlock(byte id, int switchDelay, List<String> inputIds,
			short moduleIndex) {
		super(id, switchDelay, inputIds, moduleIndex);
	}

	public EStopNcNsBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	/**
	 * Returns E_STOP regardless of the inherited hardware constants.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * Creates an EStopNcNsBlock from the arrays so the copy keeps this class, then hands it with
	 * the workspace to createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new EStopNcNsBlock(baseManager, genericBlock,
				auxiliaryBlock),baseManager);
	}

}
