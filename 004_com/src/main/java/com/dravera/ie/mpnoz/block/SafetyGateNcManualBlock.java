/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with module ID 13851, 11 inputs, 2 outputs,
 * internal name NCNCNC-NS-MB0, MANUAL_NS reset and switch type 5. It has two more inputs than the
 * automatic NC variants. The two parameter constructors apply SSM with setSimultanety once the
 * superclass is built. The byte-array constructor and cloneBlock take all state from the
 * serialized arrays.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID 13851 Symodule name NCNCNC-NS-MB0
 */

public class SafetyGateNcManualBlock extends SimultaneityBlock {
	private static final long serialVersionUID = 1537681612734047595L;

	/**
	 * These are non-final statics shared by all instances. The getters return them on every call,
	 * so a reassignment is seen by every SafetyGateNcManualBlock.
	 */
	private static short physicalModuleId = 13851;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNC-NS-MB0";

	public SafetyGateNcManualBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals,
			List<String> sWIds,
			boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNcManualBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM, short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * setSimultanety is not called here, so the simultaneity setting is whatever the
	 * SimultaneityBlock byte-array constructor leaves.
	 */
	public SafetyGateNcManualBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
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
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public byte getSwitchType() {
		return 5;
	}

	/**
	 * Constructs the copy from the byte arrays and passes it with the workspace to
	 * createGenericFunctionBlock, returning that call's result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNcManualBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
