/*
 * Describes a safety-gate block with six inputs, one output, switch type 5, AUTOMATIC_AS reset and
 * adjustable delay. It extends SimultaneityBlock, so two constructors also take a simultaneity
 * flag, which they store through setSimultanety once the superclass is built. The identifier-array
 * constructor, used by cloneBlock, takes no such flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateNcncncBounce extends SimultaneityBlock {

	private static final long serialVersionUID = -6744225614043221791L;

	private static  short moduleId = 12825;
	private static  int inputSize = 6;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-BOUNCE";

	public SafetyGateNcncncBounce(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
		// Must follow the super call, as Java requires; setSimultanety is inherited and runs on
		// the already constructed superclass.
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncBounce(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncBounce(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		// Leaves simultaneity at whatever the SimultaneityBlock constructor sets, since no flag is
		// passed here.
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

	/**
	 * Switch type 5 is also reported by the other NCNCNC gates here; module ID, input count and
	 * reset type tell them apart.
	 */
	@Override
	public byte getSwitchType() {
		return 5;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateNcncncBounce(workspace,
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
