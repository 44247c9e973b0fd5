/*
 * E_STOP block built on NcncManualBlock; its three constructors forward their arguments unchanged,
 * and only the reported type and cloning are defined here.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StopBooleanFunctionBlockC extends NcncManualBlock {

	public StopBooleanFunctionBlockC(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(blockManager, type, col, displayedOptions, startManual);
	}

	public StopBooleanFunctionBlockC(byte type, int col, List<String> displayedOptions, boolean startManual) {
		super(type, col, displayedOptions, startManual);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public StopBooleanFunctionBlockC(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	/**
	 * Clones by decoding a fresh StopBooleanFunctionBlockC from the two byte arrays and passing it
	 * with the workspace to createGenericFunctionBlock, whose result is returned.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new StopBooleanFunctionBlockC(blockManager, b1, b2), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

}
