/*
 * Describes a safety-gate block on SimultaneityBlock through constants: nine physical inputs, one
 * output, an internal name, switch type 2, reset mode MONITORED_MS, SAFETY_GATE block type,
 * INTERFACE coupling, and delay time changes allowed. The static fields make these values shared
 * by every instance. Two value constructors create new blocks and apply the simultaneity flag. The
 * buffer constructor restores blocks from bytes and is what cloneBlock uses.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcNoMsInterfaceGate extends SimultaneityBlock {

	private static final long serialVersionUID = -623567489449875911L;

	/**
	 * These values are static and shared; assigning one changes the answer for every
	 * NcNoMsInterfaceGate.
	 */
	private static short moduleId = 13320;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-MS-LHS-Interface";

	/**
	 * Passes id, rack, connections and delay up first, as Java requires, and only then sets
	 * simultaneity.
	 */
	public NcNoMsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNoMsInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Restores from header and tail bytes. Simultaneity is not set here and stays as the
	 * superclass leaves it.
	 */
	public NcNoMsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		super(blockManager, buffHeader, buffTail);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public byte getSwitchType() {
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Copies the block by decoding a new NcNoMsInterfaceGate from the buffers and returning the
	 * result of createGenericFunctionBlock with the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNoMsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}
}
