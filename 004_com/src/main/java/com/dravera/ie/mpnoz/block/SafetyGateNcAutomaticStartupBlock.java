/*
 * Same shape as the automatic NC safety gate, but with module ID 13862, internal name NCNCNC-T-MB0
 * and a startup test that is reported as on for every instance. It keeps 9 inputs, 2 outputs,
 * AUTOMATIC_AS reset and switch type 5. The parameter constructors set simultaneity from SSM after
 * the superclass call. The byte-array constructor and cloneBlock rely on the serialized bytes
 * alone.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID 13862 Symodule name NCNCNC-T-MB0
 */

public class SafetyGateNcAutomaticStartupBlock extends SimultaneityBlock {
	private static final long serialVersionUID = -5365733225446383580L;

	/**
	 * These are mutable statics common to all instances, and every getter returns them directly,
	 * so changing one affects each block of this type.
	 */
	private static short physicalModuleId = 13862;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNC-T-MB0";

	public SafetyGateNcAutomaticStartupBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals,
			List<String> sWIds, boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNcAutomaticStartupBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM,
			short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * No setSimultanety call is made here, so simultaneity depends only on what SimultaneityBlock
	 * reads from the arrays.
	 */
	public SafetyGateNcAutomaticStartupBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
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
		return MonitorMode.AUTOMATIC_AS;
	}
	/**
	 * This is a constant rather than a stored flag, so no instance of this class can report the
	 * startup test as off.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public byte getSwitchType() {
		return 5;
	}

	/**
	 * The copy is rebuilt from allBytes and objectParameterBytes, not copied field by field from
	 * this object.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNcAutomaticStartupBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
