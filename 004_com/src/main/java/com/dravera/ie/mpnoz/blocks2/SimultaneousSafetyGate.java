/*
 * Turns an NcncManualBlock into a SAFETY_GATE block without changing anything else. Here the
 * simultaneity flag goes straight into the superclass constructor, not through setSimultanety
 * afterwards as in the SimultaneityBlock variants. cloneBlock rebuilds the block from property and
 * connection bytes and hands it to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SimultaneousSafetyGate extends NcncManualBlock {

	public SimultaneousSafetyGate(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock, simultaneous);
	}

	public SimultaneousSafetyGate(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock, simultaneous);
	}

	/**
	 * Takes no simultaneity argument; clones rely on this form.
	 */
	public SimultaneousSafetyGate(BlockWorkspace blockManager,
			byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SimultaneousSafetyGate(parentUI, properties, connectedTo), parentUI);
	}
}
