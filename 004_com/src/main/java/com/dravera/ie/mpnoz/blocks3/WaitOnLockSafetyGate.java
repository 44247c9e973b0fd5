/*
 * Reports WAIT_ON_LOCK for a block built on AbstractNcNcTimedMsFieldbusBlock and can be cloned
 * from its byte table; otherwise its behaviour comes from the base class.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Shares its base with SafetyGateBlockSimultaneous but reports WAIT_ON_LOCK. The block type is the only
 * difference between the two classes.
 */
public class WaitOnLockSafetyGate extends AbstractNcNcTimedMsFieldbusBlock {
	
	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 6115152040374722919L;

	public WaitOnLockSafetyGate(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		// sim and delayTime are forwarded unchanged; this class sets nothing itself.
		super(workspace, id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockSafetyGate(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockSafetyGate(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Used by cloneBlock to rebuild an instance from stored table bytes.
		super(workspace, table, blockColumnIndices);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.WAIT_ON_LOCK;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// The copy is finished by createGenericFunctionBlock against the given workspace.
		return createGenericFunctionBlock(new WaitOnLockSafetyGate(workspace, table, blockColumnIndices), workspace);
	}
	
}
