/*
 * Shares NcncManualBlock with SimultaneousSafetyGate and differs from it only by returning
 * WAIT_ON_LOCK from getBlockType. The constructors forward either the id, number, connected-block
 * names and simultaneous flag, or the property and connection bytes, straight to the superclass.
 * cloneBlock rebuilds from bytes and passes the copy to createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class WaitOnLockGateManual extends NcncManualBlock {

	public WaitOnLockGateManual(BlockWorkspace parentUI, byte blockID, int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock, simultaneous);
	}

	public WaitOnLockGateManual(byte blockID, int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock, simultaneous);
	}

	public WaitOnLockGateManual(BlockWorkspace blockManager, byte[] properties, byte[] connectedTo) {
		super(blockManager, properties, connectedTo);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.WAIT_ON_LOCK;
	}

	/**
	 * The copy comes from the given bytes, not from this object.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties, byte[] connectedTo) {
		return createGenericFunctionBlock(new WaitOnLockGateManual(parentUI, 
				properties, connectedTo), parentUI);
	}
}
