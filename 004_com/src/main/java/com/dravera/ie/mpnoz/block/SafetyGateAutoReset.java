/*
 * Defines a safety gate block with automatic reset (AUTOMATIC_AS) on a 9-input, 2-output physical
 * module, built on SimultaneityBlock. Both configuring constructors hand wiring and impulse time
 * to the superclass and then set the simultaneity flag. The byte-array constructor rebuilds state
 * from stored data. The getters return class-wide constants, and cloneBlock rebuilds a copy as
 * this same class so those constants carry over.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateAutoReset extends SimultaneityBlock {
	private static final long serialVersionUID = 7630962484067536746L;
	
	/**
	 * Class-wide values returned by the matching getters; every instance reports the same module.
	 */
	private static short moduleId = 13843;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNCNO-MB0";
	
	public SafetyGateAutoReset(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Must follow super, as Java requires; the caller's flag then overrides any default from
		// the superclass.
		setSimultanety(simultaneity);
	}

	public SafetyGateAutoReset(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateAutoReset(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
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
		return 4;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateAutoReset newBlock = new SafetyGateAutoReset(workspace, mainData, subData);
		// Building the copy as this concrete class keeps the overrides here on it;
		// createGenericFunctionBlock then completes it against the given workspace, and its result
		// is returned.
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
