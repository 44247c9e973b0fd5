/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with module ID 13850, 11 inputs, 2 outputs,
 * internal name NCNCNC-MS-MB0, reset mode MONITORED_MS and switch type 5. It differs from the
 * manual NC variant only in reset mode, ID and name. The two parameter constructors apply SSM
 * through setSimultanety after the superclass call. The byte-array constructor, which cloneBlock
 * uses, forwards just the arrays.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID 13850 Symodule name NCNCNC-MS-MB0
 */
public class SafetyGateNcMonitoredBlock extends SimultaneityBlock {

	private static final long serialVersionUID = -8858676460276578422L;

	/**
	 * These are non-final statics common to all instances. Each getter reads them on every call,
	 * so changing one alters every SafetyGateNcMonitoredBlock.
	 */
	private static short physicalModuleId = 13850;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNC-MS-MB0";

	public SafetyGateNcMonitoredBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals,
			List<String> sWIds,
			boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNcMonitoredBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM,
			short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * This constructor does not call setSimultanety, unlike the other two, so that setting depends
	 * on the SimultaneityBlock byte-array constructor.
	 */
	public SafetyGateNcMonitoredBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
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
		return 5;
	}

	/**
	 * Rebuilds the copy from the serialized bytes and returns what createGenericFunctionBlock
	 * gives back for it and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNcMonitoredBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
