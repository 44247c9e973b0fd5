/*
 * Describes one safety-gate block variant built on SimultaneityBlock, with every hardware detail
 * fixed in code: module id 24, five physical inputs, one physical output, internal name
 * NCNCNO-T-NS, switch type 4, reset mode MANUAL_NS and the startup test on. The first two
 * constructors build a fresh block from an id, a number and the names of connected blocks, then
 * apply the simultaneity flag. The third rebuilds a block from property and connection bytes.
 * cloneBlock takes that byte path and passes the new object to createGenericFunctionBlock with the
 * same workspace.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public class SafetyGateNcNcNoTestManual extends SimultaneityBlock {

	public SafetyGateNcNcNoTestManual(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNcNoTestManual(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNcNoTestManual(BlockWorkspace blockManager,
			byte[] properties, byte[] connectedTo) {
		// Does not call setSimultanety, so a block built or cloned from bytes keeps whatever flag
		// the superclass constructor sets.
		super(blockManager, properties, connectedTo);
	}

	private static short physicalModuleId = 24;
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNCNO-T-NS";

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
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

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateNcNcNoTestManual(parentUI, properties, connectedTo), parentUI);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
