/*
 * Seven-input, one-output safety-gate description with switch type 5, MONITORED_MS reset,
 * adjustable delay and a startup test reported as on. It matches SafetyGateNcncncMs in sizes,
 * switch type and reset type, adding only isStartupTestOn. Constructors forward to
 * SimultaneityBlock, then set simultaneity when a flag is supplied; cloneBlock uses the
 * identifier-array constructor and createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateTestedMs extends SimultaneityBlock {

	private static final long serialVersionUID = 3191010192332136789L;


	/**
	 * Each static value below is returned unchanged by its getter and shared by every instance.
	 */
	private static  short moduleId = 12839;
	private static  int inputSize = 7;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-T-MS-BOUNCE";

	public SafetyGateTestedMs(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateTestedMs(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		// Placed after super because the flag is set through the inherited setSimultanety on a
		// fully constructed superclass.
		this.setSimultanety(simultaneity);
	}

	public SafetyGateTestedMs(BlockWorkspace workspace,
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
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Hard-wired true; the value does not depend on any constructor argument.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateTestedMs(workspace,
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
