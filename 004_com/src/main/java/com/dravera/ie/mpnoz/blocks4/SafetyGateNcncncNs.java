/*
 * Seven-input, one-output safety-gate description with switch type 5 and MANUAL_NS reset; it
 * mirrors the MS variant in every override except module ID, name and reset type. All getters
 * return fixed values, and the simultaneity flag given to the first two constructors is the only
 * per-instance setting made here.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateNcncncNs extends SimultaneityBlock {

	private static final long serialVersionUID = -4342703533190396191L;

	/**
	 * Module IDs 12825, 12826 and 12827 cover the plain, MS and NS NCNCNC gates in that order.
	 */
	private static  short moduleId = 12827;
	private static  int inputSize = 7;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-NS-BOUNCE";

	public SafetyGateNcncncNs(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);


		// Applies the caller's simultaneity choice after the superclass constructor has run.
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncNs(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode ) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncNs(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		super(workspace, blockPhysicalID, consistentHierarchyID);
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
		return 5;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * The copy gets new physical and hierarchy IDs from the caller and is finalised by
	 * createGenericFunctionBlock in that workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateNcncncNs(workspace,
				blockPhysicalID, consistentHierarchyID), workspace);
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
