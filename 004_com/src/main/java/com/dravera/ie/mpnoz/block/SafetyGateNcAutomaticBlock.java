/*
 * Defines a SAFETY_GATE block on SimultaneityBlock through fixed descriptors: module ID 13849, 9
 * inputs, 2 outputs, internal name NCNCNC-MB0, reset mode AUTOMATIC_AS and switch type 5. The two
 * parameter constructors pass everything except SSM to the superclass and then apply SSM with
 * setSimultanety. The byte-array constructor forwards only the arrays. cloneBlock rebuilds a block
 * from bytes.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Symodule ID	13849 
 * Symodule name NCNCNC-MB0 
 */

public class SafetyGateNcAutomaticBlock extends SimultaneityBlock {
	private static final long serialVersionUID = -2134261017162085967L;

	/**
	 * These are non-final statics shared by every instance. The getters read them on each call, so
	 * reassigning one changes every block of this class.
	 */
	private static short physicalModuleId = 13849;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NCNCNC-MB0";

	public SafetyGateNcAutomaticBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals, List<String> sWIds,
			boolean SSM, short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	public SafetyGateNcAutomaticBlock(byte moduleID, int nrOfOutputSignals, List<String> sWIds, boolean SSM, short delay) {
		super(moduleID, nrOfOutputSignals, sWIds, delay);
		setSimultanety(SSM);
	}

	/**
	 * Unlike the other two constructors, this one never calls setSimultanety, so that setting is
	 * left to the SimultaneityBlock byte-array constructor.
	 */
	public SafetyGateNcAutomaticBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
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
	
	@Override
	public byte getSwitchType() {
		return 5;
	}

	/**
	 * The copy's state comes from the byte arrays, not from this object's fields.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateNcAutomaticBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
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
