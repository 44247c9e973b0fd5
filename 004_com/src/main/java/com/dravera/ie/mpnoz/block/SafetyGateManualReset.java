/*
 * Defines a safety gate block with manual reset (MANUAL_NS) on a 9-input, 2-output module,
 * reporting switch type 2, built on SimultaneityBlock. The configuring constructors give wiring
 * and impulse time to the superclass and then set simultaneity. The byte-array constructor
 * restores state from stored data. The getters return class-wide constants, and cloneBlock
 * rebuilds a copy of this exact class so its reset mode and module data carry over.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateManualReset  extends SimultaneityBlock {
	private static final long serialVersionUID = 8196762152600975183L;
	
	/**
	 * Static values returned by the getters; every instance of this class reports the same module.
	 */
	private static short moduleId = 13833;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNO-NS-MB0";
	
	public SafetyGateManualReset(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Set after super, which Java makes run first, so the caller's choice overrides any
		// superclass default.
		setSimultanety(simultaneity);
	}

	public SafetyGateManualReset(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateManualReset(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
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
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateManualReset newBlock = new SafetyGateManualReset(workspace, mainData, subData);
		// A copy built as this class keeps MANUAL_NS and the module constants;
		// createGenericFunctionBlock then finishes it for the workspace.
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
