/*
 * Marks a block built on AbstractNcNcTimedMsFieldbusBlock as SAFETY_GATE and adds table-based
 * cloning; everything else, including how sim is applied, is left to that base class.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateBlockSimultaneous extends AbstractNcNcTimedMsFieldbusBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 426626457492375800L;

	public SafetyGateBlockSimultaneous(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		// The sim flag is passed on to the base constructor rather than set in this class.
		super(workspace, id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public SafetyGateBlockSimultaneous(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, sim, delayTime);
	}

	public SafetyGateBlockSimultaneous(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Rebuilds via the table constructor, then createGenericFunctionBlock completes the copy
		// for the workspace.
		return createGenericFunctionBlock(new SafetyGateBlockSimultaneous(workspace, table, blockColumnIndices), workspace);
	}
}
