/*
 * Describes a seven-input, one-output safety-gate block with switch type 4, MONITORED_MS reset and
 * adjustable delay, built on SimultaneityBlock. Constructors forward to the superclass and then
 * set simultaneity where a flag is given; cloneBlock rebuilds from identifier arrays via
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateNcncnoMs extends SimultaneityBlock {

	private static final long serialVersionUID = 6437213633141326429L;


	/**
	 * Static and shared by all instances, like the input, output and name fields below.
	 */
	private static  short moduleId = 12820;
	private static  int inputSize = 7;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNO-MS-BOUNCE";
	
	public SafetyGateNcncnoMs(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncnoMs(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	/**
	 * The clone path: it has no simultaneity argument, so that setting is not applied here.
	 */
	public SafetyGateNcncnoMs(BlockWorkspace workspace,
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

	/**
	 * The only constant here besides module ID and name that differs from SafetyGateNcncncMs,
	 * which returns 5 with the same input count and reset type.
	 */
	@Override
	public byte getSwitchType() {
		return 4;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateNcncnoMs(workspace,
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
