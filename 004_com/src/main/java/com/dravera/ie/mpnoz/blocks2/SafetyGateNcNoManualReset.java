/*
 * Gives SimultaneityBlock the fixed values for a safety-gate variant with MANUAL_NS reset: module
 * id 9, four physical inputs, one output, internal name NCNO-NS and switch type 2. Compared with
 * SafetyGateNcNoAutoReset it reports one more input and a different reset mode, with everything
 * else the same. New blocks come from an id, a number and connected-block names plus a
 * simultaneity flag. Copies come from property and connection bytes through cloneBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public class SafetyGateNcNoManualReset extends SimultaneityBlock {

	public SafetyGateNcNoManualReset(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNoManualReset(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNoManualReset(BlockWorkspace blockManager,
			byte[] properties, byte[] connectedTo) {
		// Skips setSimultanety, so blocks made from bytes, including every clone, keep the flag
		// the superclass constructor leaves.
		super(blockManager, properties, connectedTo);
	}

	/**
	 * Static, so every instance shares these values.
	 */
	private static short physicalModuleId = 9;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-NS";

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
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateNcNoManualReset(parentUI, properties, connectedTo), parentUI);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
