/*
 * Tested safety-gate description for MANUAL_NS reset: seven inputs, one output, switch type 5,
 * adjustable delay and a startup test reported as on. It differs from SafetyGateTestedMs only in
 * module ID, name and reset type, and from SafetyGateNcncncNs only in module ID, name and the
 * isStartupTestOn override.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateTestedNs extends SimultaneityBlock {

	private static final long serialVersionUID = -9203828741941665378L;

	private static  short moduleId = 12840;
	private static  int inputSize = 7;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-T-NS-BOUNCE";

	/**
	 * Both id-based constructors forward to SimultaneityBlock first and then store the
	 * simultaneity flag, which the superclass constructor does not receive.
	 */
	public SafetyGateTestedNs(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateTestedNs(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	/**
	 * Used by cloneBlock; takes no simultaneity flag.
	 */
	public SafetyGateTestedNs(BlockWorkspace workspace,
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

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * Returns what createGenericFunctionBlock makes of the new instance in the target workspace,
	 * not the bare object.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateTestedNs(workspace,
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
