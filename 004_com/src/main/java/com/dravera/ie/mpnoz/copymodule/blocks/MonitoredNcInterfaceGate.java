/*
 * Describes one abstract kind of simultaneity block by returning fixed values: nine physical
 * inputs, one output, an internal name, switch type 3, reset mode MONITORED_MS and INTERFACE
 * coupling, with delay time changes allowed. The values are held in static fields, so every
 * instance and every subclass reports the same ones unless a subclass overrides the getter.
 * SimultaneityBlock does the construction and buffer handling.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class MonitoredNcInterfaceGate extends SimultaneityBlock {

	private static short moduleId = 13326;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNC-MS-LHS-Interface";

	/**
	 * Creates a new block in a workspace. Java requires super to run first, so setSimultanety is
	 * applied only after SimultaneityBlock has taken the id, rack, connections and delay.
	 */
	public MonitoredNcInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * This variant takes no workspace and is otherwise the same as the constructor above.
	 */
	public MonitoredNcInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Rebuilds a block from header and tail bytes. It does not call setSimultanety, so the flag is
	 * whatever SimultaneityBlock sets.
	 */
	public MonitoredNcInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
		// NcNoMsInterfaceGate and its siblings return 2 here, and the NcNcNo interface gates
		// return 4.
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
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
