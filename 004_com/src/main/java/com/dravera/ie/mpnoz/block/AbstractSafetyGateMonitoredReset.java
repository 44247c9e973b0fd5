/*
 * Reports fixed hardware constants for a monitored-reset variant of TestPulseSuppressionBlock: 9
 * physical inputs, 2 outputs, switch type 3, MONITORED_MS reset, and delay time changes allowed.
 * The two configuring constructors pass wiring, impulse time and the pulse filter flag to the
 * superclass, then apply the simultaneity flag. The byte-array constructor leaves all state to the
 * superclass. Being abstract, the class is only used through subclasses.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AbstractSafetyGateMonitoredReset extends TestPulseSuppressionBlock {
	
	/**
	 * Static and therefore shared by every instance; the getters return these, not per-instance
	 * data.
	 */
	private static short moduleId = 13838;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNC-MS-M_BX";
	
	public AbstractSafetyGateMonitoredReset(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime, boolean pulseFilterActive) {
		super(workspace, output, inputs, inputConnectedTo, impulseTime, pulseFilterActive);
		// Runs after super because Java requires the superclass call first, so this flag replaces
		// whatever the superclass set.
		setSimultanety(simultaneity);
	}

	public AbstractSafetyGateMonitoredReset(byte output, int inputs, List<String> inputConnectedTo, boolean simultaneity, short impulseTime, boolean pulseFilterActive) {
		super(output, inputs, inputConnectedTo, impulseTime, pulseFilterActive);
		setSimultanety(simultaneity);
	}

	/**
	 * reconstructs block from byte arrays
	 */
	public AbstractSafetyGateMonitoredReset(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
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
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
