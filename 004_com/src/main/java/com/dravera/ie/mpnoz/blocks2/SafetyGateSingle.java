/*
 * Marks an NcManualBlock as a safety gate and adds nothing else: switch type, reset mode, sizes
 * and module id are all inherited. getBlockType returns SAFETY_GATE, and cloneBlock recreates the
 * block from property and connection bytes before passing it to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SafetyGateSingle extends NcManualBlock {

	public SafetyGateSingle(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock) {
		super(parentUI, blockID, blockNumber, connectedBlock);
	}

	public SafetyGateSingle(byte blockID, int blockNumber,
			List<String> connectedBlock) {
		super(blockID, blockNumber, connectedBlock);
	}

	/**
	 * Byte-array form, used by cloneBlock.
	 */
	public SafetyGateSingle(BlockWorkspace blockManager, byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateSingle(parentUI, properties, connectedTo), parentUI);
	}

}
