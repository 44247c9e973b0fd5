/*
 * Reports SAFETY_GATE for a block whose behaviour otherwise comes entirely from NcncAutoBlock. The
 * two constructors that build from scratch forward the simultaneous flag to the superclass
 * constructor, while the third restores a block from property and connection bytes. cloneBlock
 * uses that third constructor and returns whatever createGenericFunctionBlock makes of the new
 * object in parentUI.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SimultaneousSafetyGateAutoReset extends NcncAutoBlock {

	public SimultaneousSafetyGateAutoReset(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock, simultaneous);
	}

	public SimultaneousSafetyGateAutoReset(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock, simultaneous);
	}

	/**
	 * Has no simultaneity parameter of its own.
	 */
	public SimultaneousSafetyGateAutoReset(BlockWorkspace blockManager, byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SimultaneousSafetyGateAutoReset(parentUI, properties, connectedTo), parentUI);
	}

}
