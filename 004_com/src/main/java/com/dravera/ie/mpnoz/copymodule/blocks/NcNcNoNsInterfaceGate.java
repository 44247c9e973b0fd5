/*
 * Defines a safety-gate block on SimultaneityBlock whose settings are all constants: eleven
 * physical inputs against nine in NcNcNoAsInterfaceGate, one output, switch type 4, reset mode
 * MANUAL_NS, SAFETY_GATE block type, INTERFACE coupling and an adjustable delay time. Static
 * fields hold the module ID, sizes and internal name, so all instances report the same values. The
 * value constructors create new blocks, and the buffer constructor serves loading and cloneBlock.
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

public class NcNcNoNsInterfaceGate extends SimultaneityBlock {

	private static final long serialVersionUID = 3271767470502528517L;

	private static short moduleId = 13333;
	/**
	 * Eleven inputs here, while the AS and MS NcNcNo gates with no startup test have nine; callers
	 * sizing input wiring must use the getter, not assume one count.
	 */
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNO-NS-LHS-Interface";

	/**
	 * Calls super first, as Java requires, then applies the simultaneity flag, which the
	 * superclass constructor does not take.
	 */
	public NcNcNoNsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNcNoNsInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Rebuilds a block from header and tail bytes. No setSimultanety call is made, so the flag
	 * comes from SimultaneityBlock.
	 */
	public NcNcNoNsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * Creates a new NcNcNoNsInterfaceGate from the byte buffers and hands it with the workspace to
	 * createGenericFunctionBlock, returning that result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNcNoNsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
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
