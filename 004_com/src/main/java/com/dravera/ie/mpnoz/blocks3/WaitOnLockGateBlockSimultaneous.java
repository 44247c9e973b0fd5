/*
 * Reports WAIT_ON_LOCK for a block built on AbstractNcNcNsFieldbusBlock and adds table-based
 * cloning; the remaining behaviour, including use of sim, belongs to that base class.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockGateBlockSimultaneous extends AbstractNcNcNsFieldbusBlock {
	
	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 5693082732836304893L;

	public WaitOnLockGateBlockSimultaneous(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		// All constructor arguments, sim included, pass straight to the base constructor.
		super(workspace, id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockGateBlockSimultaneous(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockGateBlockSimultaneous(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.WAIT_ON_LOCK;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Rebuilds with the table constructor and lets createGenericFunctionBlock finish the copy
		// for the workspace.
		return createGenericFunctionBlock(new WaitOnLockGateBlockSimultaneous(workspace, table, blockColumnIndices), workspace);
	}
	
}
