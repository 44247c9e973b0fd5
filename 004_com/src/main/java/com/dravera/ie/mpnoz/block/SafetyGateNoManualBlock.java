/*
 * Defines a SAFETY_GATE block on SimultaneityBlock with module ID 13845, 11 inputs, 2 outputs,
 * internal name NCNCNO-NS-MB0, MANUAL_NS reset and switch type 4 instead of the 5 used by the
 * NCNCNC-named blocks. The two parameter constructors forward everything but SSM and then call
 * setSimultanety with it. The byte-array constructor, used by cloneBlock, passes only the arrays.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID	13845 
 * Symodule name NCNCNO-NS-MB0 
 */
public class SafetyGateNoManualBlock extends SimultaneityBlock {
	private static final long serialVersionUID = -1571932317640108758L;

	/**
	 * These are non-final statics shared by all instances. The getters read them on each call, so
	 * changing one affects every SafetyGateNoManualBlock.
	 */
	private static short physicalModuleId = 13845;
	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNO-NS-MB0";

	public SafetyGateNoManualBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals,
			List<String> sWIds, boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNoManualBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM, short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * This constructor skips setSimultanety, leaving that setting to the SimultaneityBlock
	 * byte-array constructor.
	 */
	public SafetyGateNoManualBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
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
		return 4;
	}

	/**
	 * Builds the copy from the byte arrays and returns the result of createGenericFunctionBlock
	 * for that copy and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNoManualBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
