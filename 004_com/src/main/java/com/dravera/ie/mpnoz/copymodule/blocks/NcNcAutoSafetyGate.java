/*
 * Safety-gate variant of AbstractNcncAutoInterface. It adds only its block type and a cloning
 * factory, and hands every constructor argument unchanged to the parent, which supplies all other
 * block settings.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class NcNcAutoSafetyGate extends AbstractNcncAutoInterface {

	private static final long serialVersionUID = 5224072700561091983L;

	/**
	 * Both value constructors pass id, rack, connections, simultaneity and delay through as given.
	 */
	public NcNcAutoSafetyGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, simultaneity, delayTime);
	}

	public NcNcAutoSafetyGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, simultaneity, delayTime);
	}

	public NcNcAutoSafetyGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		super(blockManager, buffHeader, buffTail);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Decodes a fresh NcNcAutoSafetyGate from the buffers and returns whatever
	 * createGenericFunctionBlock makes of it with the workspace. Building this class, not the
	 * parent, keeps the copy's block type SAFETY_GATE.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNcAutoSafetyGate(blockManager, buffHeader, buffTail), blockManager);
	}
}
