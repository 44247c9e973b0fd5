package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Same as SafetyGateBlockSimultaneous, but built on AbstractNcNcTimedNsFieldbusBlock. Both report
 * SAFETY_GATE, so the base class is their only difference.
 */
public class SafetyGateSimpleBlockSimultaneous extends AbstractNcNcTimedNsFieldbusBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = -2994876773016153013L;

	public SafetyGateSimpleBlockSimultaneous(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public SafetyGateSimpleBlockSimultaneous(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, sim, delayTime);
	}

	public SafetyGateSimpleBlockSimultaneous(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Construct this class, not the base, or the copy would lose the overrides defined here.
		return createGenericFunctionBlock(new SafetyGateSimpleBlockSimultaneous(workspace, table, blockColumnIndices), workspace);
	}
	
}
