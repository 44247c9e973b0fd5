package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch on ExtFieldbusBlock; its constructors match EStopBlock, and it differs only in block
 * type.
 */
public class FootSwitchBlock extends ExtFieldbusBlock {

	private static final long serialVersionUID = -998544385270820012L;

	public FootSwitchBlock(BlockWorkspace baseManager, byte id, int switchDelay,
			List<String> inputIds, short moduleIndex) {
		super(baseManager, id, switchDelay, inputIds, moduleIndex);
	}

	public FootSwitchBlock(byte id, int switchDelay, List<String> inputIds,
			short moduleIndex) {
		super(id, switchDelay, inputIds, moduleIndex);
	}

	public FootSwitchBlock(BlockWorkspace module, byte[] genericBlock,
			byte[] auxiliaryBlock) {
		super(module, genericBlock, auxiliaryBlock);
	}

	/**
	 * The copy is built as FootSwitchBlock from the byte arrays, so it keeps FOOT_SWITCH.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace baseManager,
			byte[] genericBlock, byte[] auxiliaryBlock) {
		return createGenericFunctionBlock(new FootSwitchBlock(baseManager, genericBlock, auxiliaryBlock), baseManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

}
