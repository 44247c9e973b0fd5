/*
 * Defines an automatic-reset (AUTOMATIC_AS) safety gate block on a 9-input, 2-output module that
 * also turns on the startup test. It matches SafetyGateAutoReset in switch type 4 and reset mode,
 * and differs by its module id, internal name and isStartupTestOn returning true. Constructors
 * forward wiring and impulse time to SimultaneityBlock and then set simultaneity. cloneBlock
 * rebuilds a copy as this class from byte data.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateAutoResetTested extends SimultaneityBlock {
	private static final long serialVersionUID = 312966089871649129L;
	
	/**
	 * Static constants shared by every instance and returned unchanged by the getters.
	 */
	private static short moduleId = 13846;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNCNO-T-MB0";
	
	public SafetyGateAutoResetTested(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Comes after super because Java requires it; the caller's flag overrides the superclass
		// value.
		setSimultanety(simultaneity);
	}

	public SafetyGateAutoResetTested(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateAutoResetTested(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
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
	public boolean isStartupTestOn(){
		// Fixed true for this class, so the startup test cannot be switched off per instance.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateAutoResetTested newBlock = new SafetyGateAutoResetTested(workspace, mainData, subData);
		// Rebuilding as this class keeps the startup test and module constants on the copy before
		// createGenericFunctionBlock finishes it.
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
