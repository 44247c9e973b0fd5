/*
 * Fixes the hardware description of a safety-gate variant on SimultaneityBlock: module id 7, three
 * physical inputs, one output, internal name NCNO, switch type 2 and reset mode AUTOMATIC_AS. The
 * other SimultaneityBlock subclasses in this package keep the same shape and differ only in these
 * constants and in whether isStartupTestOn is overridden. Constructors either take an id, a number
 * and connected-block names and then set simultaneity, or rebuild from bytes. cloneBlock uses the
 * byte form before wrapping the result with createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public class SafetyGateNcNoAutoReset extends SimultaneityBlock {

	public SafetyGateNcNoAutoReset(BlockWorkspace parentUI, byte blockID,
			int blockNumber, List<String> connectedBlock, boolean simultaneous) {
		super(parentUI, blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNoAutoReset(byte blockID, int blockNumber,
			List<String> connectedBlock, boolean simultaneous) {
		super(blockID, blockNumber, connectedBlock);
		setSimultanety(simultaneous);
	}

	public SafetyGateNcNoAutoReset(BlockWorkspace blockManager, byte[] properties,
			byte[] connectedTo) {
		// No setSimultanety call here, unlike the other constructors; the flag is left as the
		// superclass constructor sets it.
		super(blockManager, properties, connectedTo);
	}

	private static short physicalModuleId = 7;
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO";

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

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parentUI, byte[] properties,
			byte[] connectedTo) {
		return createGenericFunctionBlock(new SafetyGateNcNoAutoReset(parentUI, properties, connectedTo), parentUI);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
