/*
 * Dual normally-closed block variant that reports its type as ENABLE_SWITCH. Its constructors and
 * byte decoding pass straight to DualNormallyClosedBlock, and only the reported type and the
 * cloning step are defined here.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchBooleanFunctionBlock extends DualNormallyClosedBlock {

	public EnableSwitchBooleanFunctionBlock(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(blockManager, type, col, displayedOptions, startManual);
	}

	public EnableSwitchBooleanFunctionBlock(byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(type, col, displayedOptions, startManual);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public EnableSwitchBooleanFunctionBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	/**
	 * Cloning decodes a fresh instance of this same class from the two byte arrays, then hands it
	 * with the workspace to createGenericFunctionBlock and returns that result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new EnableSwitchBooleanFunctionBlock(blockManager, b1, b2), blockManager);
	}

}
