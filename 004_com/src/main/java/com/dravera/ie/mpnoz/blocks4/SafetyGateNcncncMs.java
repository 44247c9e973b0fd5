/*
 * Safety-gate description with seven inputs, one output, switch type 5 and MONITORED_MS reset,
 * otherwise built like the six-input NCNCNC gate. Constructors forward to SimultaneityBlock and
 * then record the simultaneity flag; cloneBlock rebuilds from identifier arrays through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateNcncncMs extends SimultaneityBlock {

	private static final long serialVersionUID = -4855656871102415508L;

	/**
	 * 12826 sits between the plain (12825) and NS (12827) NCNCNC variants; getPhysicalModuleID
	 * returns it for every instance.
	 */
	private static  short moduleId = 12826;
	private static  int inputSize = 7;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-MS-BOUNCE";

	public SafetyGateNcncncMs(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);


		// setSimultanety is inherited from SimultaneityBlock and runs only after its constructor
		// has finished.
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncMs(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode ) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateNcncncMs(BlockWorkspace workspace,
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
		// MONITORED_MS here, against AUTOMATIC_AS for the six-input gate, is the only behavioural
		// constant besides module ID, input count and name that differs between them.
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateNcncncMs(workspace,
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
