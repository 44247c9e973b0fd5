/*
 * Defines the compact automatic-reset (AUTOMATIC_AS) safety gate block: the same shape as
 * SafetyGateAutoReset, but the module has 7 physical inputs instead of 9 and reports switch type 2
 * instead of 4. Constructors pass wiring and impulse time to SimultaneityBlock and then set
 * simultaneity. The byte-array constructor restores a block from stored data. cloneBlock rebuilds
 * a copy of this exact class so the compact constants stay in force.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateAutoResetCompact extends SimultaneityBlock {
	private static final long serialVersionUID = -5902968729052003952L;

	/**
	 * Shared static values; note inputSize is 7 here, two fewer than the 9-input automatic-reset
	 * variants.
	 */
	private static short moduleId = 13831;
	private static int inputSize = 7;
	private static int outputSize = 2;
	private static String blockName = "NCNO-MB0";

	public SafetyGateAutoResetCompact(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity,
			short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Set after the superclass call, which Java forces first, so the given flag wins over any
		// superclass default.
		setSimultanety(simultaneity);
	}

	public SafetyGateAutoResetCompact(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateAutoResetCompact(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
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
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		// Reconstructing via this class's byte-array constructor is what keeps the 7-input
		// constants on the copy; the generic helper then attaches it to the workspace.
		SafetyGateAutoResetCompact newBlock = new SafetyGateAutoResetCompact(workspace, mainData, subData);
		return createGenericFunctionBlock(newBlock, workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
