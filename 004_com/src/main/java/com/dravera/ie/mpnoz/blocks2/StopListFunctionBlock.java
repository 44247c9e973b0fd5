package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * NC block with manual reset that reports itself as E_STOP. Only the block type and cloning differ
 * from NcManualBlock.
 */
public class StopListFunctionBlock extends NcManualBlock {

	public StopListFunctionBlock(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions) {
		super(blockManager, type, col, displayedOptions);
	}

	public StopListFunctionBlock(byte type, int col, List<String> displayedOptions) {
		super(type, col, displayedOptions);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public StopListFunctionBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * The instance handed on is a StopListFunctionBlock, so the copy still reports E_STOP.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new StopListFunctionBlock(blockManager, b1, b2), blockManager);
	}
}
