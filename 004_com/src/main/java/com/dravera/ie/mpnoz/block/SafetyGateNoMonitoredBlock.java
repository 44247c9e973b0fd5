/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with module ID 13844, 11 inputs, 2 outputs,
 * internal name NCNCNO-MS-MB0, MONITORED_MS reset and switch type 4. It differs from the manual
 * NCNCNO variant only in reset mode, ID and name. The two parameter constructors set simultaneity
 * from SSM once the superclass is built. The byte-array constructor, used by cloneBlock, forwards
 * just the arrays.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID 13844 Symodule name NCNCNO-MS-MB0
 */


public class SafetyGateNoMonitoredBlock extends SimultaneityBlock {
	private static final long serialVersionUID = -6095464208791900485L;

	/**
	 * These are mutable statics shared by all instances. The getters read them on every call, so
	 * reassigning one changes every SafetyGateNoMonitoredBlock.
	 */
	private static short physicalModuleId = 13844;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNO-MS-MB0";

	public SafetyGateNoMonitoredBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals,
			List<String> sWIds, boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNoMonitoredBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM,
			short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * Unlike the other constructors, this one does not call setSimultanety, so that setting is
	 * whatever the SimultaneityBlock byte-array constructor leaves.
	 */
	public SafetyGateNoMonitoredBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		super(blockWorkspace, allBytes, objectParameterBytes);
	}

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
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public byte getSwitchType() {
		return 4;
	}


	/**
	 * Rebuilds the copy from the serialized bytes and returns what createGenericFunctionBlock
	 * yields for it and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNoMonitoredBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
