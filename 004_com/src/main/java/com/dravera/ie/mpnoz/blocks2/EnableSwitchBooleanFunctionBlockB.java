/*
 * Enable-switch block built on NcncAutoBlock. Every constructor passes its arguments unchanged to
 * that parent, and the class itself only fixes the reported type as ENABLE_SWITCH and makes clones
 * of its own class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchBooleanFunctionBlockB extends NcncAutoBlock {

	public EnableSwitchBooleanFunctionBlockB(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(blockManager, type, col, displayedOptions, startManual);
	}

	public EnableSwitchBooleanFunctionBlockB(byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(type, col, displayedOptions, startManual);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public EnableSwitchBooleanFunctionBlockB(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	/**
	 * Builds the copy as an EnableSwitchBooleanFunctionBlockB rather than the parent type, so the
	 * clone keeps the ENABLE_SWITCH type; createGenericFunctionBlock then receives it with the
	 * workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new EnableSwitchBooleanFunctionBlockB(blockManager, b1, b2), blockManager);
	}
}
