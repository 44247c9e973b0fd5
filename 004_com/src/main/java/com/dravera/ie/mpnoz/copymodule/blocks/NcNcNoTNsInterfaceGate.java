/*
 * Sets up a safety-gate block on SimultaneityBlock through fixed answers: eleven physical inputs,
 * one output, an internal name, switch type 4, reset mode MANUAL_NS, SAFETY_GATE block type,
 * INTERFACE coupling, adjustable delay time, and a startup test that is always on. Apart from the
 * module ID, name and startup test, it matches NcNcNoNsInterfaceGate. The static fields are shared
 * by all instances. Value constructors create new blocks, and the buffer constructor serves
 * loading and cloneBlock.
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

public class NcNcNoTNsInterfaceGate extends SimultaneityBlock {

	private static short moduleId = 13336;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNO-T-NS-LHS-Interface";

	/**
	 * Creates a new block. The simultaneity flag is set after super, since Java allows nothing
	 * before it.
	 */
	public NcNcNoTNsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNcNoTNsInterfaceGate(byte blockId, int blockRack, List<String> connections, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Rebuilds a block from header and tail bytes. Simultaneity stays as SimultaneityBlock
	 * decides, with no setSimultanety call here.
	 */
	public NcNcNoTNsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
	 * Fixed to true, which is the one behavioural difference from NcNcNoNsInterfaceGate.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * Decodes a new NcNcNoTNsInterfaceGate from the buffers and returns it as finished by
	 * createGenericFunctionBlock with the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNcNoTNsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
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
