/*
 * Marks a block built on AbstractNcNsFieldbusBlock as SAFETY_GATE and lets it be cloned from its
 * byte table; all other behaviour comes from that base class.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateBlockNoSimultaneity extends AbstractNcNsFieldbusBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 1315496154550261307L;

	/**
	 * Unlike the simultaneous variants, no constructor here takes a sim flag; only id, area, area
	 * functions and delay time are passed on.
	 */
	public SafetyGateBlockNoSimultaneity(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateBlockNoSimultaneity(byte id, int inArea, List<String> gAreaFunctions,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
	}
	
	public SafetyGateBlockNoSimultaneity(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Copies through the table constructor, then createGenericFunctionBlock completes the
		// block for the workspace.
		return createGenericFunctionBlock(new SafetyGateBlockNoSimultaneity(workspace, table, blockColumnIndices), workspace);
	}
	
}
