/*
 * Describes a safety-gate block on SimultaneityBlock by returning constants: nine physical inputs,
 * one output, an internal name, switch type 2, reset mode MONITORED_MS, SAFETY_GATE block type,
 * INTERFACE coupling, adjustable delay time, and a startup test that is always on. Apart from
 * module ID, name and the startup test, it matches NcNoMsInterfaceGate. The static fields are
 * shared by every instance. New blocks come from the value constructors, and loading and
 * cloneBlock use the buffer constructor.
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

public class NcNoTMsInterfaceGate extends SimultaneityBlock {

	private static final long serialVersionUID = 822374494765845717L;

	private static short moduleId = 13323;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-MS-LHS-Interface";

	/**
	 * The superclass receives id, rack, connections and delay first, as Java requires;
	 * simultaneity is set afterwards.
	 */
	public NcNoTMsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNoTMsInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Restores a block from header and tail bytes, leaving simultaneity to SimultaneityBlock.
	 */
	public NcNoTMsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
	 * Always on for this class, and the override is what separates it from NcNoMsInterfaceGate.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * Copies by decoding a new NcNoTMsInterfaceGate from the buffers and returning the result of
	 * createGenericFunctionBlock with the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNoTMsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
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
