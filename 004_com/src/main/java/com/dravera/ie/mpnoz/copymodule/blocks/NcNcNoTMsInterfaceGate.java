/*
 * Sets up a safety-gate block on SimultaneityBlock through constant answers only: eleven physical
 * inputs, one output, an internal name, switch type 4, reset mode MONITORED_MS, SAFETY_GATE block
 * type, INTERFACE coupling, adjustable delay time, and a startup test reported as on. Its module
 * ID, sizes and name are static, so every instance shares them. New blocks are built by the two
 * value constructors. Blocks loaded from bytes, and copies from cloneBlock, go through the buffer
 * constructor.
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

public class NcNcNoTMsInterfaceGate extends SimultaneityBlock {

	private static final long serialVersionUID = -794011968483033036L;

	private static short moduleId = 13335;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNO-T-MS-LHS-Interface";

	/**
	 * super must come first in Java, so the simultaneity flag is applied right after the
	 * superclass has taken id, rack, connections and delay.
	 */
	public NcNcNoTMsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNcNoTMsInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Restores a block from header and tail bytes. Unlike the other two constructors, it leaves
	 * simultaneity to SimultaneityBlock.
	 */
	public NcNcNoTMsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
		return 4;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Always reports the startup test as on, whatever the instance's own settings.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * Returns the result of running a newly decoded NcNcNoTMsInterfaceGate, built from the
	 * buffers, through createGenericFunctionBlock with the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNcNoTMsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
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
