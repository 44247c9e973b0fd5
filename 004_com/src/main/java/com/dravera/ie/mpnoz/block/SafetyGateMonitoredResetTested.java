/*
 * Defines a monitored-reset (MONITORED_MS) safety gate block on a 9-input, 2-output module with
 * the startup test always on. It matches SafetyGateMonitoredReset in switch type 2 and reset mode,
 * and differs by its module id, internal name and isStartupTestOn returning true. Constructors
 * forward wiring and impulse time to SimultaneityBlock, then set simultaneity. cloneBlock
 * recreates the block as this class from byte data and hands it to the generic builder.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateMonitoredResetTested extends SimultaneityBlock {
	private static final long serialVersionUID = 3829223013568843030L;
	
	/**
	 * Class-wide constants returned unchanged by the getters and shared by every instance.
	 */
	private static short moduleId = 13835;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNO-T-MS-MB0";
	
	public SafetyGateMonitoredResetTested(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime);
		// Runs after super, which Java requires first; the flag given here replaces any superclass
		// value.
		setSimultanety(simultaneity);
	}

	public SafetyGateMonitoredResetTested(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime) {
		super(output, inputs, inputConnectedTo, impulseTime);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public SafetyGateMonitoredResetTested(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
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
		return MonitorMode.MONITORED_MS;
	}
	
	@Override
	public boolean isStartupTestOn(){
		// Fixed true, so every instance of this class is configured with the startup test on.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateMonitoredResetTested newBlock = new SafetyGateMonitoredResetTested(workspace, mainData, subData);
		// Recreating as this class keeps the startup test and MONITORED_MS overrides on the copy.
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
