/*
 * Sets up a safety-gate variant on SimultaneityBlock that returns true from isStartupTestOn, with
 * module id 10, three physical inputs, one output, internal name NCNO-T, switch type 2 and
 * AUTOMATIC_AS reset. It matches SafetyGateNcNoAutoReset except for the module id, the name and
 * the startup test. Fresh blocks take an id, a number, connected-block names and a simultaneity
 * flag. cloneBlock rebuilds from property and connection bytes and hands the result to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public class SafetyGateNcNoTestAutoReset extends SimultaneityBlock {

	public SafetyGateNcNoTestAutoReset(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);

	}

	public SafetyGateNcNoTestAutoReset(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);

	}

	public SafetyGateNcNoTestAutoReset(BlockWorkspace blockManager,
			byte[] properties, byte[] connectedTo) {
		// Leaves simultaneity to the superclass constructor, since setSimultanety is only called
		// by the other two constructors.
		super(blockManager, properties, connectedTo);
	}

	private static short physicalModuleId = 10;
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T";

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
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Overridden to true; the variants here without a test in their name do not override it.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateNcNoTestAutoReset(parentUI, properties, connectedTo), parentUI);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
