/*
 * Single normally-closed enable-switch block. It extends NormallyClosedBlock, takes no startManual
 * flag in its constructors, and adds only the ENABLE_SWITCH type and a clone of its own class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchFunctionBlock extends NormallyClosedBlock {

	public EnableSwitchFunctionBlock(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions) {
		super(blockManager, type, col, displayedOptions);
	}

	public EnableSwitchFunctionBlock(byte type, int col, List<String> displayedOptions) {
		super(type, col, displayedOptions);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public EnableSwitchFunctionBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	/**
	 * Decodes a new instance from the two byte arrays so the clone stays this class, then returns
	 * whatever createGenericFunctionBlock makes of it.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new EnableSwitchFunctionBlock(blockManager, b1, b2), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
