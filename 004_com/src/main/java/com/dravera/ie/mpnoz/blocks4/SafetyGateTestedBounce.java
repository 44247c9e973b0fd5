/*
 * Describes a six-input, one-output safety-gate block with switch type 5 and AUTOMATIC_AS reset
 * that also reports its startup test as on. The id-based constructors forward to SimultaneityBlock
 * and then store the simultaneity flag, while the identifier-array constructor serves cloneBlock.
 * Apart from isStartupTestOn, module ID and name, its overrides match SafetyGateNcncncBounce.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateTestedBounce extends SimultaneityBlock {

	private static final long serialVersionUID = -2246164478122412003L;

	/**
	 * 12838 to 12840 are the module IDs of the tested gates, in the order plain, MS and NS.
	 */
	private static  short moduleId = 12838;
	private static  int inputSize = 6;
	private static  int outputSize = 1;
	private static String blockName = "NCNCNC-T-BOUNCE";

	public SafetyGateTestedBounce(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, boolean simultaneity,
			short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateTestedBounce(byte id, int logicAddress,
			List<String> enabledJumpers, boolean simultaneity, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
		this.setSimultanety(simultaneity);
	}

	public SafetyGateTestedBounce(BlockWorkspace workspace,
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
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Returns true for every instance; the untested gates in this package do not override this
	 * method and so take the inherited result.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,
			byte[] blockPhysicalID, byte[] consistentHierarchyID) {
		return createGenericFunctionBlock(new SafetyGateTestedBounce(workspace,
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
