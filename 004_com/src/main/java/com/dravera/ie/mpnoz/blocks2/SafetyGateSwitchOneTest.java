/*
 * Takes NcManualStartupBlock and pins switch type 1, MANUAL_NS reset and a true isStartupTestOn,
 * while module id, sizes and name stay inherited. getBlockType reports SAFETY_GATE. The
 * constructors pass their arguments to the superclass unchanged, and cloneBlock rebuilds from
 * property and connection bytes before createGenericFunctionBlock completes the copy.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class SafetyGateSwitchOneTest extends NcManualStartupBlock {

	public SafetyGateSwitchOneTest(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock) {
		super(parentUI, blockID, blockNumber, connectedBlock);
	}

	public SafetyGateSwitchOneTest(byte blockID, int blockNumber,
			List<String> connectedBlock) {
		super(blockID, blockNumber, connectedBlock);
	}

	public SafetyGateSwitchOneTest(BlockWorkspace blockManager, byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}
	
	/**
	 * Returns 1, where the SimultaneityBlock gate variants in this package return 2 or 4.
	 */
	@Override
	public byte getSwitchType() {
		return 1;
	}



	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateSwitchOneTest(parentUI, properties, connectedTo), parentUI);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
}
