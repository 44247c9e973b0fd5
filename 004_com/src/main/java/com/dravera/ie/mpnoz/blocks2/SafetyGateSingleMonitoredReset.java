/*
 * Gives an NcMonitoredBlock the SAFETY_GATE block type and leaves all other behaviour to the
 * superclass. The constructors only forward their arguments and take no simultaneity flag.
 * cloneBlock restores a copy from property and connection bytes and passes it, together with the
 * workspace, to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SafetyGateSingleMonitoredReset extends NcMonitoredBlock {

	public SafetyGateSingleMonitoredReset(BlockWorkspace parentUI, byte blockID, int blockNumber,
			List<String> connectedBlock) {
		super(parentUI, blockID, blockNumber, connectedBlock);
	}

	public SafetyGateSingleMonitoredReset(byte blockID, int blockNumber,
			List<String> connectedBlock) {
		super(blockID, blockNumber, connectedBlock);
		
	}

	public SafetyGateSingleMonitoredReset(BlockWorkspace blockManager, byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		// Uses the byte-array constructor.
		return createGenericFunctionBlock(new SafetyGateSingleMonitoredReset(parentUI, properties, connectedTo), parentUI);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
