/*
 * E_STOP block on NormallyClosedMonitoredBlock; its constructors forward their arguments unchanged
 * and it defines only the reported type and cloning.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class StopFunctionBlockB extends NormallyClosedMonitoredBlock {

	public StopFunctionBlockB(BlockWorkspace blockManager, byte type, int col, List<String> displayedOptions) {
		super(blockManager, type, col, displayedOptions);
	}

	public StopFunctionBlockB(byte type, int col, List<String> displayedOptions) {
		super(type, col, displayedOptions);
	}

	/**
	 * Creates the block from its byte data.
	 */
	public StopFunctionBlockB(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		super(blockManager, b1, b2);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * Unlike the other stop blocks, cloneBlock is protected here; it decodes a new instance from
	 * the two byte arrays and returns createGenericFunctionBlock's result.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] b1, byte[] b2) {
		return createGenericFunctionBlock(new StopFunctionBlockB(blockManager, b1, b2), blockManager);
	}

}
