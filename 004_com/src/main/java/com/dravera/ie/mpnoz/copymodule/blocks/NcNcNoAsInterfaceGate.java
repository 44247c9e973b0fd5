/*
 * Declares a safety-gate block on top of SimultaneityBlock purely through fixed answers: nine
 * physical inputs, one output, an internal name, switch type 4, reset mode AUTOMATIC_AS,
 * SAFETY_GATE block type and INTERFACE coupling, with delay time changes allowed. The values sit
 * in static fields shared by every instance. New blocks come from the two value constructors.
 * Blocks loaded from bytes, and copies made by cloneBlock, come from the buffer constructor.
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

public class NcNcNoAsInterfaceGate extends SimultaneityBlock {

	private static final long serialVersionUID = -5959518830455481770L;

	/**
	 * These static fields are shared; assigning one would change what every instance of this class
	 * reports.
	 */
	private static short moduleId = 13331;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNO-LHS-Interface";

	/**
	 * Creates a new block. setSimultanety can only follow super, because a Java constructor must
	 * call super first.
	 */
	public NcNcNoAsInterfaceGate(BlockWorkspace blockManager, byte blockId, int blockRack, List<String> connections,
			boolean simultaneity, short delayTime) {
		super(blockManager, blockId, blockRack, connections, delayTime);
		setSimultanety(simultaneity);
	}

	public NcNcNoAsInterfaceGate(byte blockId, int blockRack, List<String> connection, boolean simultaneity,
			short delayTime) {
		super(blockId, blockRack, connection, delayTime);
		setSimultanety(simultaneity);
	}

	/**
	 * Restores a block from stored header and tail bytes without calling setSimultanety, leaving
	 * that flag to SimultaneityBlock.
	 */
	public NcNcNoAsInterfaceGate(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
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
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Decodes a new NcNcNoAsInterfaceGate from the buffers and returns the result of passing it,
	 * with the workspace, through createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] buffHeader, byte[] buffTail) {
		return createGenericFunctionBlock(new NcNcNoAsInterfaceGate(blockManager, buffHeader, buffTail), blockManager);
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
