/*
 * Reports WAIT_ON_LOCK for a DualNormallyClosedMonitoredBlock and otherwise inherits all of its
 * behaviour; compared with WaitOnLockGate, only the superclass differs. The constructors pass
 * their arguments through unchanged, forwarding the simultaneous flag to the superclass
 * constructor. cloneBlock uses the byte-array constructor and returns the object
 * createGenericFunctionBlock yields for it in parentUI.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class WaitOnLockGateMonitored extends DualNormallyClosedMonitoredBlock {

	public WaitOnLockGateMonitored(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {

		super(parentUI, blockID, blockNumber, connectedBlock, simultaneous);
	}

	public WaitOnLockGateMonitored(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock, simultaneous);
	}

	/**
	 * Rebuilds from property and connection bytes; cloneBlock calls it.
	 */
	public WaitOnLockGateMonitored(BlockWorkspace blockManager, byte[] properties,
			byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.WAIT_ON_LOCK;
	}

	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new WaitOnLockGateMonitored(parentUI,
				properties, connectedTo), parentUI);
	}
}
